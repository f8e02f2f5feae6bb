/*
 * Typed Intent extra getters that pass a class object to the platform, which checks each item's
 * type against it. These overloads exist on Android 13 and later. @DoNotInline keeps each call in
 * its own method so callers don't inline the newer API.
 */
package app.compat;

import android.content.Intent;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class IntentExtrasCompat {
    @DoNotInline
    public static <T> T[] getParcelableArrayExtra(@NonNull Intent intent, @Nullable String name,
            @NonNull Class<T> clazz) {
        // Returns a null entry or array when the extra is absent or of another type.
        return intent.getParcelableArrayExtra(name, clazz);
    }

    @DoNotInline
    public static <T> ArrayList<T> getParcelableArrayListExtra(@NonNull Intent intent,
            @Nullable String name, @NonNull Class<? extends T> clazz) {
        // The wildcard bound lets a subclass token fill a list typed by its supertype.
        return intent.getParcelableArrayListExtra(name, clazz);
    }

    @DoNotInline
    public static <T> T getParcelableExtra(@NonNull Intent intent, @Nullable String name,
            @NonNull Class<T> clazz) {
        return intent.getParcelableExtra(name, clazz);
    }

    @DoNotInline
    public static <T extends Serializable> T getSerializableExtra(@NonNull Intent intent,
            @Nullable String name, @NonNull Class<T> clazz) {
        return intent.getSerializableExtra(name, clazz);
    }
}

/*
 * Wraps Context.getExternalMediaDirs in a method kept out of line by @DoNotInline.
 */
package app.compat;

import android.content.Context;

import androidx.annotation.DoNotInline;

import java.io.File;

public abstract class MediaDirsCompat {
    @DoNotInline
    public static File[] getExternalMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}

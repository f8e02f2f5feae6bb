/*
 * Predicate whose test is chosen by kind. Each kind compares the stored value with the argument.
 */
package app.compat;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer$Builder;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {

    public final String value;
    public final int kind;

    public SanitizerPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(final Object argument) {
        switch (this.kind) {
            case 1:
                // Kind 1 is an exact string match. A null value throws here, while a null argument
                // just gives false.
                return this.value.equals((String) argument);
            case 0:
                return IntentSanitizer$Builder.g(this.value, (Uri) argument);
            case 2:
                return IntentSanitizer$Builder.c(this.value, (ComponentName) argument);
            case 3:
                return IntentSanitizer$Builder.n(this.value, (Uri) argument);
            case 4:
                return IntentSanitizer$Builder.d(this.value, (Uri) argument);
            // Kind 5 and any unlisted kind go to h with a Uri argument.
            default:
                return IntentSanitizer$Builder.h(value, (Uri) argument);
        }
    }
}

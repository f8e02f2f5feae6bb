/*
 * Consumer that passes a String argument to one of two static IntentSanitizer methods, chosen by
 * kind.
 */
package app.compat;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class SanitizerConsumer implements Consumer {

    public final int kind;

    public SanitizerConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object argument) {
        // Kind 0 goes to a and any other kind to b. An argument that is not a String throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                IntentSanitizer.a((String) argument);
                return;
            default:
                IntentSanitizer.b((String) argument);
        }
    }
}

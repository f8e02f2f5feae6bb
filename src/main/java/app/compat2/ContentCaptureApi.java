/*
 * Wraps six ContentCaptureSession calls as static forwarders that take the session as their first
 * argument and return whatever the platform call returns. @DoNotInline asks the build tools to
 * keep each body in this class rather than copying it into callers.
 */
package app.compat2;

import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;

public abstract class ContentCaptureApi {

    @DoNotInline
    public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
        contentCaptureSession.notifyViewAppeared(viewStructure);
    }

    @DoNotInline
    public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
        contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
    }

    /**
     * The array holds the virtual child ids under the given parent AutofillId, and it is passed to
     * the session as it is.
     */
    @DoNotInline
    public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] array) {
        contentCaptureSession.notifyViewsDisappeared(autofillId, array);
    }

    /**
     * The long is the virtual child id, and the session builds the new AutofillId from the parent
     * id and that child id.
     */
    @DoNotInline
    public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long n) {
        return contentCaptureSession.newAutofillId(autofillId, n);
    }

    @DoNotInline
    public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long n) {
        return contentCaptureSession.newVirtualViewStructure(autofillId, n);
    }

    @DoNotInline
    public static ViewStructure newViewStructure(ContentCaptureSession contentCaptureSession, View view) {
        return contentCaptureSession.newViewStructure(view);
    }
}

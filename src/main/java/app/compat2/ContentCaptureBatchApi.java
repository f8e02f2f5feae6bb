/*
 * Forwards a list of view structures to ContentCaptureSession.notifyViewsAppeared in one call,
 * with @DoNotInline keeping the body in this class.
 */
package app.compat2;

import android.view.ViewStructure;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;

import java.util.List;

public abstract class ContentCaptureBatchApi {

    @DoNotInline
    public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
        contentCaptureSession.notifyViewsAppeared(list);
    }
}

package app.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galdador.newone.android.ui.BaseSectionDetail;

import java.lang.ref.WeakReference;

/**
 * Gets the article pages that the load-more thread of a section page (UiTaskRunner kind 13)
 * sends, first the local ones then the server's, and has the page (held weakly) redraw.
 */
public final class MessageHandler extends Handler {

	public final WeakReference<BaseSectionDetail> activityRef;

	public MessageHandler(BaseSectionDetail activity) {
		super(Looper.getMainLooper());
		this.activityRef = new WeakReference<BaseSectionDetail>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseSectionDetail detail = activityRef.get();
		if (detail == null || detail.isFinishing()) {
			return;
		}
		detail.dismissProgressDialog();
		detail.setupViews();
	}
}

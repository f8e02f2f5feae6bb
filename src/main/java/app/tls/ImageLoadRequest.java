package app.tls;

import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.BaseBitmapDrawable;
import com.galdador.logger.Utils.ManagedImageView;

import org.pribeno.rodata.ROContent;

import app.ui.BaseContentManager;

/**
 * One image load started by ROContent.downloadImage. When the view's load completes, the caller's
 * callbacks hear of it, and the caller's handler (if any) gets a message whose obj is the content
 * and arg1 is 1 when a drawable arrived, 0 when it did not.
 */
public final class ImageLoadRequest implements ManagedImageView.I_ManagedImageCallbacks {
	public ROContent content;
	public Handler handler;
	public ManagedImageView.I_ManagedImageCallbacks callbacks;
	public String url;
	public BaseContentManager contentManager;

	public ImageLoadRequest() {
	}

	@Override
	public void onComplete(BaseBitmapDrawable drawable) {
		if (callbacks != null)
			callbacks.onComplete(drawable);
		if (handler != null) {
			Message msg = handler.obtainMessage(0, content);
			msg.arg1 = drawable != null ? 1 : 0;
			handler.sendMessage(msg);
		}
	}
}

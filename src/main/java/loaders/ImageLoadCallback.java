package loaders;

import android.view.View;
import android.widget.ImageView;

import com.galdador.logger.Utils.BaseBitmapDrawable;
import com.galdador.logger.Utils.ManagedImageView;

import app.article.ArticleContentView;
import app.content.detail.ContentDetailView;
import app.contents.DispatchTask;

/**
 * Image-load callback of app.contents.DispatchTask, chosen by kind; target is the DispatchTask
 * that started the load.
 * 21: the header image of a ContentDetailView (DispatchTask 11);
 * 28: the back image of an ArticleContentView (DispatchTask 7).
 * A loaded image is shown cropped to its view; a failed load hides the view.
 */
public class ImageLoadCallback implements ManagedImageView.I_ManagedImageCallbacks {
	public final Object target;
	public final int kind;

	public ImageLoadCallback(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onComplete(BaseBitmapDrawable drawable) {
		ImageView view;
		switch (kind) {
			case 21:
				view = ((ContentDetailView) ((DispatchTask) target).payload).headerImage;
				break;
			case 28:
				view = ((ArticleContentView) ((DispatchTask) target).payload).checkedBackImage;
				break;
			default:
				return;
		}
		if (view == null) return;
		boolean loaded = drawable != null && drawable.getBitmap() != null;
		if (loaded) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setVisibility(loaded ? View.VISIBLE : View.GONE);
	}
}

package loader;

import android.content.Context;

/** The image loader of the app: the application context it loads with. */
public class ImageLoader {
	public final Context context;

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}

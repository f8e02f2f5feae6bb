package app.loader;

/** The image loader; instance.server is the event loop its loads run on. */
public class ImageLoader {

	public static class Instance {
		public Object server;

		public Instance(Object server) {
			this.server = server;
		}
	}

	public final Instance instance;
	/** The context loads resolve resources against (ContentTask), and the main-thread handler (ListClickTask kind 4). */
	public android.content.Context context;
	public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

	public ImageLoader(Instance instance) {
		this.instance = instance;
	}
}

package c3;

import android.content.Context;

import e3.BitmapCache;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's image loader (one per process): memory cache g and the threads that fetch and
 * decode images. k holds the default request headers (none).
 */
public final class m {
	public static final Map<String, String> k = Collections.emptyMap();
	private static m instance;

	public final Context context;
	public final BitmapCache g;
	public final ExecutorService pool = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "image-loader");
			t.setDaemon(true);
			return t;
		}
	});

	private m(Context context) {
		this.context = context;
		// an eighth of the heap for decoded images
		g = new BitmapCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
	}

	/** The shared loader. */
	public static synchronized m a(Context context) {
		if (instance == null)
			instance = new m(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		return instance;
	}
}

package c3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import e3.b_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Loads one image into an ImageView: loader a, animation b, keep bounds c, target view d, fade
 * e, scale mode f. c(view, options) starts the fetch (HTTP or file URL) on the loader's threads,
 * decodes it (at most 2048 pixels a side), caches it and shows it in the view if the view is
 * still the target and its screen still open.
 */
public final class t_2 {
	private static final int MAX_SIDE = 2048;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public m a;
	public int b;
	public boolean c;
	public f_2 d;
	public boolean e;
	public c3.b_2 f;

	/** Cache key of a request at a given size. */
	public static String a(y request, int width, int height, boolean animate, boolean keepBounds) {
		return request.e + "::" + width + "x" + height;
	}

	/** Shows the placeholder (a drawable, or a resource id) while loading. */
	public static void b(ImageView view, Drawable placeholder, int resId) {
		if (placeholder != null)
			view.setImageDrawable(placeholder);
		else if (resId != 0)
			view.setImageResource(resId);
		else
			view.setImageDrawable(null);
	}

	public s c(final ImageView view, final d options) {
		final s task = new s();
		if (options == null || options.c != null || options.e == null || options.e.e == null)
			return task;
		final m loader = a != null ? a : options.e.a;
		final f_2 target = d;
		loader.pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				Exception error = null;
				try {
					bitmap = decode(fetch(options.e), options.f, options.g);
					if (bitmap == null)
						throw new Exception("failed to decode " + options.e.e);
					loader.g.put(options.a, new b_2(options.a, bitmap));
				} catch (Exception e) {
					error = e;
				}
				final Bitmap result = bitmap;
				final Exception failure = error;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						boolean alive = options.e.b == null || options.e.b.a();
						if (result != null && alive && (target == null || target.get() == view))
							view.setImageBitmap(result);
						task.b(failure, result);
					}
				});
			}
		});
		return task;
	}

	private static byte[] fetch(y request) throws Exception {
		URLConnection conn = new URL(request.e).openConnection();
		int timeout = request.g > 0 ? request.g : 30000;
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (request.c != null) {
			for (Map.Entry<String, String> header : request.c.entrySet())
				conn.setRequestProperty(header.getKey(), header.getValue());
		}
		if (conn instanceof HttpURLConnection) {
			HttpURLConnection http = (HttpURLConnection) conn;
			http.setRequestMethod(request.d == null ? "GET" : request.d);
			http.setInstanceFollowRedirects(request.h);
			if (http.getResponseCode() >= 400)
				throw new Exception("HTTP " + http.getResponseCode() + " for " + request.e);
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		int maxW = width > 0 ? width : MAX_SIDE;
		int maxH = height > 0 ? height : MAX_SIDE;
		int sample = 1;
		while (bounds.outWidth / sample > maxW || bounds.outHeight / sample > maxH)
			sample *= 2;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}

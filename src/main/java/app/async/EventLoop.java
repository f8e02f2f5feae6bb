package app.async;

import android.os.Handler;
import android.os.Looper;

/** The loop that network callbacks run on; post(handler, runnable) runs on that handler's thread. */
public class EventLoop {
	/** Runs at once when already on the handler's thread, else posts it there. */
	public static void post(Handler handler, Runnable runnable) {
		if (handler == null || handler.getLooper() == Looper.myLooper()) runnable.run();
		else handler.post(runnable);
	}
}

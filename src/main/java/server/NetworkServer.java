package server;

import android.os.Handler;
import android.os.Looper;

/** The loop that delivers loaded data: runnables posted to it run on its looper's thread. */
public class NetworkServer {
	public final Handler handler;

	public NetworkServer(Looper looper) {
		this.handler = new Handler(looper);
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}
}

package handlers;

/**
 * Runnable whose work is written in BaseRun(); Utils.post/postDelaed run it on the main looper.
 */
public abstract class BaseRunnable implements Runnable {
	public abstract void BaseRun();

	@Override
	public void run() {
		BaseRun();
	}
}

package app.async;

import java.io.IOException;
import java.nio.channels.Selector;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A single-thread event loop: runnables posted to it run on loopThread, and socket channels
 * register with selectorHolder.selector for their connect/read events.
 */
public class EventLoopServer {

	/** Holds the loop's selector. */
	public static final class SelectorHolder {
		public final Selector selector;

		public SelectorHolder(Selector selector) {
			this.selector = selector;
		}
	}

	private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
	public final SelectorHolder selectorHolder;
	public final Thread loopThread;

	public EventLoopServer(String name) throws IOException {
		this.selectorHolder = new SelectorHolder(Selector.open());
		this.loopThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (!Thread.currentThread().isInterrupted()) {
						queue.take().run();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}, name);
		this.loopThread.setDaemon(true);
		this.loopThread.start();
	}

	public void post(Runnable runnable) {
		queue.offer(runnable);
		selectorHolder.selector.wakeup();
	}
}

package app.scheduler;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * Runs queued tasks one after another on a worker of its dispatcher (UiTaskRunner kind 18 is the
 * worker loop).
 */
public class SerialExecutor {
	public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());

	public final Dispatcher dispatcher = new Dispatcher();
	private final ArrayDeque<QueuedRun> queue = new ArrayDeque<QueuedRun>();

	/** Where the worker loop runs. */
	public static final class Dispatcher {
		public final ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new java.util.concurrent.ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread t = new Thread(r, "serial-executor");
						t.setDaemon(true);
						return t;
					}
				});
	}

	public synchronized void enqueue(QueuedRun run) {
		queue.add(run);
	}

	public synchronized QueuedRun dequeue() {
		return queue.poll();
	}

	public static void runTask(SerialExecutor executor, QueuedRun run) {
		run.task.run();
	}
}

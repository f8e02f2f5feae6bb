package app.async;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import app.cache.StreamUtils;

/**
 * A single-thread event loop: runnables posted to it run on loopThread, which otherwise waits on
 * selectorHolder.selector; a socket channel registered there for its connect, with its
 * ConnectFuture attached to the key, has the future completed once the connect is ready.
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
						Runnable runnable;
						while ((runnable = queue.poll()) != null) {
							runnable.run();
						}
						selectorHolder.selector.select();
						Iterator<SelectionKey> keys = selectorHolder.selector.selectedKeys().iterator();
						while (keys.hasNext()) {
							SelectionKey key = keys.next();
							keys.remove();
							if (key.isValid() && key.isConnectable() && key.attachment() instanceof ConnectFuture) {
								finishConnect(key, (ConnectFuture) key.attachment());
							}
						}
					}
				} catch (IOException e) {
					// the selector failed, and the loop ends
				}
			}
		}, name);
		this.loopThread.setDaemon(true);
		this.loopThread.start();
	}

	/** Finishes a ready connect and completes the future, with the failure when it failed. */
	private static void finishConnect(SelectionKey key, ConnectFuture future) {
		key.interestOps(0);
		try {
			((SocketChannel) key.channel()).finishConnect();
			future.setComplete(null, key.channel(), null);
		} catch (IOException e) {
			key.cancel();
			StreamUtils.closeQuietly(key.channel());
			future.setComplete(e, null, null);
		}
	}

	public void post(Runnable runnable) {
		queue.offer(runnable);
		selectorHolder.selector.wakeup();
	}
}

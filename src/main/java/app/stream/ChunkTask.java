package app.stream;

import app.account.UiTaskRunner;

/**
 * Step of a chunked stream read on the owner's loop: kind 0 goes on with the read once the queue
 * has been taken, kind 1 follows a chunk just queued (the read goes on only while it is taken).
 */
public final class ChunkTask implements Runnable {
	public final UiTaskRunner reader;
	public final int kind;

	public ChunkTask(UiTaskRunner reader, int kind) {
		this.reader = reader;
		this.kind = kind;
	}

	@Override
	public void run() {
		StreamHolder holder = (StreamHolder) reader.target;
		if (holder.cancelled)
			return;
		if (holder.queue.isReady())
			reader.run();
	}
}

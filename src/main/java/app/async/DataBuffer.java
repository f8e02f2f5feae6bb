package app.async;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A queue of byte buffers handed from a data source to its reader; count is the number of
 * bytes not read yet. recycle() drops what is left.
 */
public class DataBuffer {
	public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<ByteBuffer>();
	public int count;

	public synchronized void offer(ByteBuffer buffer) {
		if (buffer == null || !buffer.hasRemaining())
			return;
		buffers.add(buffer);
		count += buffer.remaining();
	}

	/** Takes every byte queued so far. */
	public synchronized byte[] drain() {
		byte[] out = new byte[count];
		int at = 0;
		while (!buffers.isEmpty()) {
			ByteBuffer b = buffers.poll();
			int n = b.remaining();
			b.get(out, at, n);
			at += n;
		}
		count = 0;
		return out;
	}

	/** Nothing is waiting to be read. */
	public synchronized boolean isReady() {
		return count == 0;
	}

	public synchronized void recycle() {
		buffers.clear();
		count = 0;
	}
}

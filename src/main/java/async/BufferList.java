package async;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** A queue of byte buffers read in order; remaining counts the unread bytes of all of them. */
public class BufferList {
	public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);

	public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
	public int remaining;

	public static ByteBuffer obtain(int size) {
		return ByteBuffer.allocate(Math.max(size, 0));
	}

	/** Gives a buffer back for reuse; buffers here are left to the garbage collector. */
	public static void reclaim(ByteBuffer buffer) {
	}

	public boolean hasRemaining() {
		return remaining > 0;
	}

	public BufferList add(ByteBuffer buffer) {
		if (buffer.remaining() > 0) {
			remaining += buffer.remaining();
			buffers.addLast(buffer);
		}
		return this;
	}

	public void addFirst(ByteBuffer buffer) {
		if (buffer.remaining() > 0) {
			remaining += buffer.remaining();
			buffers.addFirst(buffer);
		}
	}

	public ByteBuffer remove() {
		ByteBuffer buffer = buffers.pollFirst();
		if (buffer == null) {
			return EMPTY_BUFFER;
		}
		remaining -= buffer.remaining();
		return buffer;
	}

	/** Moves everything into {@code into}, leaving this list empty. */
	public void get(BufferList into) {
		while (!buffers.isEmpty()) {
			into.add(remove());
		}
		remaining = 0;
	}

	/** Makes the first buffer hold at least {@code count} bytes, merging buffers as needed. */
	public BufferList read(int count) {
		if (remaining < count) {
			throw new IllegalArgumentException("count : " + remaining + "/" + count);
		}
		ByteBuffer first = buffers.peekFirst();
		if (first != null && first.remaining() >= count) {
			return this;
		}
		ByteBuffer merged = obtain(count);
		while (merged.hasRemaining()) {
			ByteBuffer next = buffers.pollFirst();
			int take = Math.min(next.remaining(), merged.remaining());
			int limit = next.limit();
			next.limit(next.position() + take);
			merged.put(next);
			next.limit(limit);
			if (next.hasRemaining()) {
				buffers.addFirst(next);
			}
		}
		merged.flip();
		buffers.addFirst(merged);
		return this;
	}
}

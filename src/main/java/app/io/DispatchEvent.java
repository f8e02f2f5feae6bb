package app.io;

import java.nio.ByteBuffer;

/**
 * Buffers for chunked reads.
 */
public final class DispatchEvent {

	private DispatchEvent() {
	}

	/** A fresh buffer of the given size. */
	public static ByteBuffer allocate(int size) {
		return ByteBuffer.allocate(Math.max(0, size));
	}
}

package app.async;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** Data read but not yet handed on: a queue of byte buffers. */
public class DispatchEvent {
	public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();

	public boolean hasRemaining() {
		for (ByteBuffer buffer : buffers) {
			if (buffer.hasRemaining()) {
				return true;
			}
		}
		return false;
	}
}

package app.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.nio.ByteBuffer;

/**
 * Decodes a GIF held in a byte buffer. decode() gives the frame delay (first) and the frame
 * bitmap (second); the platform decoder yields the first frame, with the GIF default delay.
 */
public class ByteBufferDecoder {
	public static final int DEFAULT_DELAY_MS = 100;

	public final ByteBuffer buffer;

	public ByteBufferDecoder(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public Pair<Integer, Bitmap> decode() {
		ByteBuffer data = buffer.duplicate();
		byte[] bytes = new byte[data.remaining()];
		data.get(bytes);
		Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return new Pair<>(DEFAULT_DELAY_MS, frame);
	}
}

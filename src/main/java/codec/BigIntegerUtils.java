package codec;

import java.math.BigInteger;

/** Unsigned big-endian conversions between BigInteger and bytes. */
public final class BigIntegerUtils {
	private BigIntegerUtils() {
	}

	/** The non-negative number held in buf[off..off+length). */
	public static BigInteger fromUnsignedBytes(int off, int length, byte[] buf) {
		if (off != 0 || length != buf.length) {
			byte[] part = new byte[length];
			System.arraycopy(buf, off, part, 0, length);
			buf = part;
		}
		return new BigInteger(1, buf);
	}

	/** The magnitude of a non-negative number, without a leading sign byte. */
	public static byte[] toUnsignedBytes(BigInteger value) {
		byte[] bytes = value.toByteArray();
		if (bytes.length > 1 && bytes[0] == 0) {
			byte[] trimmed = new byte[bytes.length - 1];
			System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
			return trimmed;
		}
		return bytes;
	}
}

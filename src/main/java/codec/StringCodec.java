/*
 * Converts between Java strings and bytes: Latin-1 by plain 8-bit narrowing or widening, UTF-8
 * decoding driven by lookup tables in Utf8Tables, UTF-8 encoding written straight into a
 * ByteArrayOutputStream, and ASCII-only case changes. The methods are static and independent of
 * each other, and they share no state beyond those tables.
 */
package codec;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.logging.a_2;

import utf8.Utf8Tables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;

public final class StringCodec {
	public final static int ZERO = 0;

	static {
		String name = null;
		try {
			name = (String) AccessController.doPrivileged(new a_2(3));
		} catch (Exception e) {
			try {
				if (name == null) {
					name = String.format("%n");
				}
			} catch (Exception ex) {
				// <ignored>
			}
		}


	}

	public static byte[] latin1ToBytes(String str) {
		int len = str.length();
		byte[] encoded = new byte[len];
		for (int i = 0; i != len; i++) {
			// Only the low 8 bits of each char survive, so chars above 0xFF lose their high bits;
			// 'é' (0xE9) becomes byte -23.
			encoded[i] = (byte) str.charAt(i);
		}
		return encoded;
	}

	public static String bytesToLatin1(byte[] data) {
		int len = data.length;
		char[] c = new char[len];
		for (int i = 0; i != len; i++) {
			// Masking with 0xff stops sign extension: byte -23 would otherwise widen to 0xFFE9
			// instead of 0xE9.
			c[i] = (char) (data[i] & 0xff);
		}
		return new String(c);
	}

	// Table-driven UTF-8 decoder; lead bytes are looked up in CODE_TABLE,
	// continuation bytes advance the state through STATE_TABLE
	public static String decodeUtf8(byte[] data) {
		int len = data.length;
		// Sized to the byte count; the checks before each write turn any overflow into the
		// invalid-input error rather than an index exception.
		char[] cs = new char[len];
		short[] table = Utf8Tables.CODE_TABLE;
		int j = 0;
		int oi = 0;

		decode:
		while (j < data.length) {
			int next = j + 1;
			byte lead = data[j];
			if (lead < 0) {
				// A negative byte is 0x80 or above; its low 7 bits index CODE_TABLE, whose entry
				// carries the lead's payload bits above bit 8 and the starting state in the low
				// byte.
				short sp = table[lead & 0x7F];
				int cp = sp >>> 8;
				byte b = (byte) sp;
				for (; ; ) {
					// A negative state ends the sequence: -2 sends it to the error path, and any
					// other negative value means cp holds a complete code point.
					if (b < 0) {
						if (b == -2) {
							break;
						}

						if (cp <= 0xFFFF) {
							if (oi >= len) {
								break;
							}
							cs[oi++] = (char) cp;
						} else {
							if (oi >= len - 1) {
								break;
							}
							// Code points above 0xFFFF become a surrogate pair, and 0xD7C0 is
							// 0xD800 minus (0x10000 >> 10). For 0x1F600, 0x7D + 0xD7C0 = 0xD83D
							// and 0x200 | 0xDC00 = 0xDE00.
							cs[oi++] = (char) ((cp >>> 10) + 0xD7C0);
							cs[oi++] = (char) ((cp & 0x3FF) | 0xDC00);
						}
						j = next;
						continue decode;
					}
					// Input that ends in the middle of a sequence falls through to the error path.
					if (next >= data.length) {
						break;
					}
					byte cont = data[next];
					// Each continuation byte adds 6 payload bits, and its high nibble selects the
					// next state.
					cp = (cp << 6) | (cont & 0x3F);
					b = Utf8Tables.STATE_TABLE[b + ((cont & 0xFF) >>> 4)];
					next++;
				}
			} else if (oi < len) {
				cs[oi++] = (char) lead;
				j = next;
				continue;
			}
			// Reached only by a break on a rejected or overflowing byte, so the caller gets an
			// exception instead of partial text.
			oi = -1;
			break;
		}
		if (oi < 0) {
			throw new IllegalArgumentException("Invalid UTF-8 input");
		}
		return new String(cs, 0, oi);
	}

	public static void writeUtf8(char[] data, ByteArrayOutputStream sink) throws IOException {
		for (int i = 0; i < data.length; i++) {
			int c = data[i];
			if (c >= 0x80) {
				if (c < 0x800) {
					sink.write(c >> 6 | 0xC0);
				} else {
					// A surrogate consumes the next char as its low half. A surrogate at the end
					// of the array, or a first char above 0xDBFF, throws. D83D DE00 combine to
					// 0x1F600 and emit F0 9F 98, then 80 from the shared tail.
					if (c >= 0xD800 && c <= 0xDFFF) {
						i++;
						if (i >= data.length) {
							throw new IllegalStateException("invalid UTF-16 codepoint");
						}
						int low = data[i];
						if (c > 0xDBFF) {
							throw new IllegalStateException("invalid UTF-16 codepoint");
						}
						c = (((0x3FF & c) << 10) | (0x3FF & low)) + 0x10000;
						sink.write(c >> 18 | 0xF0);
						sink.write((c >> 12) & 0x3F | 0x80);
						sink.write((c >> 6) & 0x3F | 0x80);
					} else {
						sink.write(c >> 12 | 0xE0);
						sink.write((c >> 6) & 0x3F | 0x80);
					}
				}
				// Each multi-byte form ends here with its last 6 bits as a continuation byte,
				// while ASCII chars go straight to the write.
				c = (c & 0x3F) | 0x80;
			}
			sink.write(c);
		}
	}

	public static String toAsciiUpperCase(String str) {
		boolean changed = false;
		char[] chars = str.toCharArray();

		for (int i = 0; i != chars.length; i++) {
			char c = chars[i];
			if ('a' <= c && 'z' >= c) {
				chars[i] = (char) (c - 'a' + 'A');
				changed = true;
			}
		}

		// Returns the same instance when no a–z char was found; other letters, including non-ASCII
		// ones, are left unchanged.
		return changed ? new String(chars) : str;
	}

	public static String toAsciiLowerCase(String str) {
		boolean changed = false;
		char[] chars = str.toCharArray();

		for (int i = 0; i != chars.length; i++) {
			char c = chars[i];
			if ('A' <= c && 'Z' >= c) {
				chars[i] = (char) (c - 'A' + 'a');
				changed = true;
			}
		}

		return changed ? new String(chars) : str;
	}
}

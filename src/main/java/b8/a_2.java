package b8;

import java.io.IOException;
import java.io.Reader;

/**
 * Character reader of the app's inlined HTML parser (jsoup CharacterReader): the source reader
 * (b), its buffer (a) and the string cache (h). The source is read whole by readAll().
 */
public final class a_2 {
	public char[] a;
	public Reader b;
	public String[] h;

	public a_2(Reader input, int bufferSize) {
		this.b = input;
		this.a = new char[bufferSize];
		this.h = new String[512];
	}

	/** Everything left in the source; empty once it is closed. */
	public String readAll() {
		if (b == null) return "";
		StringBuilder text = new StringBuilder();
		try {
			int n;
			while ((n = b.read(a)) != -1) text.append(a, 0, n);
		} catch (IOException e) {
			// what was read so far is parsed
		}
		return text.toString();
	}
}

package app.image;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** An input stream that can rewind to a mark, so a header can be read before the real decode. */
public class MarkableInputStream extends BufferedInputStream {
	public MarkableInputStream(InputStream in) {
		super(in);
	}
}

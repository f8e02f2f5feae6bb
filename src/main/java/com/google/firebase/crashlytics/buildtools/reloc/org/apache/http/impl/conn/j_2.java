package com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn;

import java.io.IOException;
import java.io.OutputStream;

/** A tee: every write goes to stream i, then to stream j. */
public final class j_2 extends OutputStream {
	public OutputStream i;
	public OutputStream j;

	@Override
	public void write(int b) throws IOException {
		i.write(b);
		j.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		i.write(b, off, len);
		j.write(b, off, len);
	}

	@Override
	public void flush() throws IOException {
		i.flush();
		j.flush();
	}

	@Override
	public void close() throws IOException {
		i.close();
		j.close();
	}
}

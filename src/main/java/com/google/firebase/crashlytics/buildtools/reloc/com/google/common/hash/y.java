package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/** An OutputStream that feeds every byte written into the Signature held in i. */
public final class y extends OutputStream {
	public Signature i;

	@Override
	public void write(int b) throws IOException {
		try {
			i.update((byte) b);
		} catch (SignatureException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		try {
			i.update(b, off, len);
		} catch (SignatureException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}

package com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.auth;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/** NTLM engine constants: the two charsets, the random source, and the signature bytes. */
public final class i_2 {
	/** UTF-16LE, for unicode messages. */
	public static final Charset a = Charset.forName("UTF-16LE");
	/** US-ASCII, for OEM messages. */
	public static final Charset b = Charset.forName("US-ASCII");
	public static final SecureRandom c;
	/** "NTLMSSP" followed by a zero byte. */
	public static final byte[] d;

	static {
		SecureRandom random = null;
		try {
			random = SecureRandom.getInstance("SHA1PRNG");
		} catch (Exception e) {
			// left null: no random source
		}
		c = random;
		byte[] bytes = "NTLMSSP".getBytes(b);
		d = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, d, 0, bytes.length);
		d[bytes.length] = 0;
	}

	private i_2() {
	}

	public static MessageDigest e() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 message digest doesn't seem to exist - fatal error: " + e.getMessage(), e);
		}
	}
}

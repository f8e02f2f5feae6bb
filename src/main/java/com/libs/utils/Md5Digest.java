package com.libs.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest in the update(state, buffer, length) / digest() style the content decryption uses
 * (key = MD5 of the title or password bytes).
 */
public class Md5Digest {
	public final MessageDigest state;

	public Md5Digest() {
		try {
			state = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(MessageDigest state, byte[] buffer, int length) {
		state.update(buffer, 0, length);
	}

	public byte[] digest() {
		return state.digest();
	}

	public byte[] finish() {
		return digest();
	}
}

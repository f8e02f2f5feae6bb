package com.galdador.logger.Utils;

import java.io.Serializable;

/**
 * Member entitlement carried by the server's encrypted cookie. The app holds no key to open the
 * cookie, so the entitlement stays at its defaults (no read-all right) unless the store is given
 * one.
 */
public class EncryptedCookie implements Serializable {
	private static final long serialVersionUID = 1L;

	private int readAllArticles;

	public int getReadAllArticles() {
		return readAllArticles;
	}

	public void setReadAllArticles(int readAllArticles) {
		this.readAllArticles = readAllArticles;
	}
}

package app.ui;

import com.galdador.logger.Utils.Aes;

/**
 * Opens an article's encrypted full text (the older article page, Content1): AES with the given
 * key, as Aes.decrypt does.
 */
public final class CipherHelper {

	private CipherHelper() {
	}

	public static String decryptString(String cipherText, String key) {
		return Aes.decrypt(cipherText, key);
	}
}

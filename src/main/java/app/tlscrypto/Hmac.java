package app.tlscrypto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** An HMAC over the JCA Mac of the given algorithm. */
public class Hmac {
	public final Mac mac;

	public Hmac(Mac mac) {
		this.mac = mac;
	}

	public int getMacLength() {
		return mac.getMacLength();
	}

	public void setKey(int offset, int length, byte[] key) {
		try {
			mac.init(new SecretKeySpec(key, offset, length, mac.getAlgorithm()));
		} catch (java.security.InvalidKeyException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void update(byte[] data, int offset, int length) {
		mac.update(data, offset, length);
	}

	public byte[] calculateMac() {
		return mac.doFinal();
	}
}

package app.tlsmac;

import app.cryptoparams.CryptoParameters;

/** The key block of TLS 1.0-1.2 (RFC 5246 section 6.3), from the master secret and both randoms. */
public final class KeyBlockUtil {
	private KeyBlockUtil() {
	}

	public static byte[] calculateKeyBlock(CryptoParameters parameters, int length) {
		byte[] seed = org.bouncycastle.util.Arrays.concatenate(parameters.serverRandom, parameters.clientRandom);
		return prf(parameters.masterSecret, "key expansion", seed, length);
	}

	/** The TLS 1.2 PRF with HMAC-SHA256. */
	static byte[] prf(byte[] secret, String label, byte[] seed, int length) {
		try {
			javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
			mac.init(new javax.crypto.spec.SecretKeySpec(secret, "HmacSHA256"));
			byte[] labelSeed = org.bouncycastle.util.Arrays.concatenate(label.getBytes("US-ASCII"), seed);
			byte[] out = new byte[length];
			byte[] a = labelSeed;
			int pos = 0;
			while (pos < length) {
				a = mac.doFinal(a);
				mac.update(a);
				byte[] chunk = mac.doFinal(labelSeed);
				int n = Math.min(chunk.length, length - pos);
				System.arraycopy(chunk, 0, out, pos, n);
				pos += n;
			}
			return out;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

package tls;

import app.tls.ArrayUtils;
import app.tls.ProtocolVersion;

/**
 * TLS helpers used by the client-credential selection (R8-renamed copy of Bouncy Castle's TlsUtils).
 */
public final class TlsHelper {
	public static final String[] EMPTY_STRINGS = new String[0];

	private TlsHelper() {
	}

	public static boolean isTls13(ProtocolVersion version) {
		return version != null && ProtocolVersion.TLSv13.equals(version.toTlsVersion());
	}

	public static byte[] cloneBytes(byte[] data) {
		return data == null ? null : data.clone();
	}

	public static boolean usesSignatureAlgorithms(ProtocolVersion version) {
		return ArrayUtils.supportsSignatureAlgorithms(version);
	}
}

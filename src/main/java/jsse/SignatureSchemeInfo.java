package jsse;

/**
 * A signature scheme as offered by a peer (Bouncy Castle JSSE SignatureSchemeInfo, R8-renamed).
 */
public class SignatureSchemeInfo {
	public boolean disabled;
	public SchemeDetails scheme;
	public Object algorithm;

	public Object getAlgorithm() {
		return algorithm;
	}

	@Override
	public String toString() {
		return scheme == null ? "?" : "0x" + Integer.toHexString(scheme.value);
	}
}

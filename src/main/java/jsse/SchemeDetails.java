package jsse;

/**
 * One signature scheme (Bouncy Castle JSSE SignatureSchemeInfo.All, R8-renamed): whether TLS 1.3
 * may use it, its key types for TLS 1.3 and earlier, and its 16-bit code.
 */
public class SchemeDetails {
	public boolean supportsTls13;
	public String keyType13;
	public String keyType;
	public int value;
}

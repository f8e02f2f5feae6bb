package androidx.appcompat.widget;

/**
 * R8-renamed holder of the signature-scheme lists of a TLS client (Bouncy Castle JSSE): b the
 * locally supported schemes, d the peer's schemes, e the peer's certificate schemes.
 */
public final class j3_2 {
	public Object b;
	public Object d;
	public Object e;
}

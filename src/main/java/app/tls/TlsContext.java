package app.tls;

/** The context of one TLS connection end. */
public interface TlsContext {
	boolean isServer();
}

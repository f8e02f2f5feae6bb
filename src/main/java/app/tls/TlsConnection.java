package app.tls;

/** A TLS connection end that exposes its negotiated security parameters. */
public interface TlsConnection extends TlsContext {
	SecurityParameters getSecurityParameters();
}

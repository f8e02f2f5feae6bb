package app.tls;

/** Negotiated parameters of a TLS connection. */
public class SecurityParameters {
	public ProtocolVersion negotiatedVersion;
}

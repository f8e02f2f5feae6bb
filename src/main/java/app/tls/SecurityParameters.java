package app.tls;

/** Negotiated parameters of a TLS connection. */
public class SecurityParameters {
	public ProtocolVersion negotiatedVersion;
	/** Signature algorithms the peer accepts for signatures and for certificates. */
	public java.util.Vector clientSigAlgs;
	public java.util.Vector clientSigAlgsCert;
}

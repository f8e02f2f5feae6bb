package tls;

/**
 * A TLS CertificateRequest (R8-renamed copy of Bouncy Castle's org.bouncycastle.tls.CertificateRequest): the acceptable
 * issuers (Vector of names), the TLS 1.3 request context (byte[]) and the pre-1.3 certificate
 * types (short[]).
 */
public class CertificateRequest {
	public Object authorities;
	public Object requestContext;
	public Object certificateTypes;
}

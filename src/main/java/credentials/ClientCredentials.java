package credentials;

import java.security.PrivateKey;

/**
 * Client credentials chosen for a TLS certificate request (R8-renamed copy of Bouncy Castle's TlsCredentialedSigner).
 */
public class ClientCredentials {
	public final Object context;
	public final Object crypto;
	public final PrivateKey privateKey;
	public final Object certificateChain;
	public final Object signatureAlgorithm;
	public final byte[] requestContext;

	public ClientCredentials(Object context, Object crypto, PrivateKey privateKey, Object certificateChain,
			Object signatureAlgorithm, byte[] requestContext) {
		this.context = context;
		this.crypto = crypto;
		this.privateKey = privateKey;
		this.certificateChain = certificateChain;
		this.signatureAlgorithm = signatureAlgorithm;
		this.requestContext = requestContext;
	}
}

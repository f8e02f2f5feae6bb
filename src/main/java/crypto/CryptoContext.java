package crypto;

import java.security.PublicKey;

/** The JCA-backed crypto of a TLS connection: the engine factory and stream verifiers. */
public class CryptoContext {
	public final app.crypto.CryptoFactory helper;

	public CryptoContext(app.crypto.CryptoFactory helper) {
		this.helper = helper;
	}

	/**
	 * A verifier that checks {@code signature} over everything written to its stream, with the
	 * JCA algorithm named; parameters may be null.
	 */
	public com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2 createVerifier(String algorithm,
			java.security.spec.AlgorithmParameterSpec parameters, byte[] signature, PublicKey publicKey) throws app.tls.TlsAlertException {
		try {
			java.security.Signature verifier = helper.createSignature(algorithm);
			if (parameters != null) {
				verifier.setParameter(parameters);
			}
			verifier.initVerify(publicKey);
			return new com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2(verifier, signature);
		} catch (java.security.GeneralSecurityException e) {
			throw new app.tls.TlsAlertException((short) 80, "unable to create verifier", e);
		}
	}
}

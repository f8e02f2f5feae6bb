package jsse;

import javax.security.auth.x500.X500Principal;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;

/**
 * The key material of a TLS client (Bouncy Castle JSSE ProvSSLContextSpi, R8-renamed): its
 * signature schemes and the choice of a key (l0_2: i the PrivateKey, j the key type) for the
 * offered key types and issuers.
 */
public interface ContextManager {
	SignatureSchemes getSignatureSchemes();

	l0_2 chooseCredentials(String[] keyTypes, X500Principal[] issuers);
}

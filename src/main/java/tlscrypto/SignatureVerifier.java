package tlscrypto;

import java.io.IOException;

import model.SignedData;

/** Verifies TLS signatures over a precomputed hash, or hands out a streaming verifier. */
public interface SignatureVerifier {
	boolean a(SignedData signed, byte[] hash) throws IOException;

	com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2 e(SignedData signed) throws app.tls.TlsAlertException;
}

package tlscrypto;

import java.io.OutputStream;

/**
 * Verifier side of the holder: the stream that feeds the verifier, a handle on it, and the
 * line and write callbacks it serves.
 */
public interface StreamVerifier {
	OutputStream i();

	crypto.VerifierHandle g();

	void l(String line);

	void o();
}

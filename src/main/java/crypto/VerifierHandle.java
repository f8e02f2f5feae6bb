package crypto;

/** Pairs a verifier with the kind of stream it reads (1 = raw signature input). */
public class VerifierHandle {
	public final Object verifier;
	public final int kind;

	public VerifierHandle(Object verifier, int kind) {
		this.verifier = verifier;
		this.kind = kind;
	}
}

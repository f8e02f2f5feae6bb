package b8;

/** End-tag token (jsoup Token.EndTag), kept by the tree builder for reuse. */
public final class k0_2 extends n0_2 {
	public k0_2() {
		super(3);
	}
}

package b8;

/** Character token (jsoup Token.Character): b holds the text. */
public final class g0_2 extends n0_2 {
	public String b;

	public g0_2() {
		super(5);
	}

	@Override
	public void f() {
		b = null;
	}
}

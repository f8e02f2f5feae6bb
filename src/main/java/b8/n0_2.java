package b8;

/**
 * Token of the app's inlined HTML parser (jsoup Token); a is its type, 6 = end of file.
 */
public class n0_2 {
	public int a;

	public n0_2(int type) {
		this.a = type;
	}

	/** Resets the token for reuse. */
	public void f() {
	}
}

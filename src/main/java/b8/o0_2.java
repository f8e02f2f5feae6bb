package b8;

/**
 * Tokeniser of the app's inlined HTML parser (jsoup Tokeniser). The caller's loop runs the state
 * c until a token is pending (e), then takes the buffered characters (g, then f) as the character
 * token l, or else the pending token d.
 * Here the single state reads the whole source: its text is handed out as one character token
 * and is followed by the end-of-file token, so the tree builder gets the complete markup.
 */
public final class o0_2 {
	/** The tokeniser's only state: read everything, then end of file. */
	public static final class State {
		public void d(o0_2 t, a_2 r) {
			String text = r.readAll();
			if (text.length() > 0) t.f = text;
			t.d = new n0_2(6);
			t.e = true;
		}
	}

	public final a_2 a;
	public final c0_2 b;
	public State c = new State();
	public n0_2 d;
	public boolean e;
	public String f;
	public final StringBuilder g = new StringBuilder(1024);
	public final g0_2 l = new g0_2();

	public o0_2(a_2 reader, c0_2 errors) {
		this.a = reader;
		this.b = errors;
	}
}

package androidx.emoji2.text;

/**
 * A named marker object, compared by identity (e.g. the "NULL" marker standing for a null
 * value where null itself cannot be stored).
 */
public final class o_2 {
	public final String a;
	public final int b;

	public o_2(String name, int kind) {
		this.a = name;
		this.b = kind;
	}

	@Override
	public String toString() {
		return "<" + a + ">";
	}
}

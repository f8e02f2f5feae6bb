package b8;

/** Parse settings (jsoup ParseSettings); c = the HTML default (tag and attribute case ignored). */
public final class d0_2 {
	public static final d0_2 c = new d0_2(false, false);
	public final boolean a;
	public final boolean b;

	public d0_2(boolean preserveTagCase, boolean preserveAttributeCase) {
		this.a = preserveTagCase;
		this.b = preserveAttributeCase;
	}
}

package a8;

/** Parser of the app's inlined HTML parser (jsoup Parser): its tree builder and error list (i). */
public final class j_2 {
	public final b8.b_2 a;
	public Object i = new b8.c0_2();

	public j_2(b8.b_2 treeBuilder) {
		this.a = treeBuilder;
	}
}

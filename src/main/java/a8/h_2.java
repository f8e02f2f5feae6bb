package a8;

import java.util.IdentityHashMap;

import org.jsoup.nodes.Document;

/** Document of the app's inlined HTML parser (jsoup Document); q is the parser that made it. */
public final class h_2 extends l_2 {
	public j_2 q;

	public h_2() {
		wrappers = new IdentityHashMap<>();
	}

	/** Takes the parsed jsoup document as this document's root. */
	public final void wrap(Document document) {
		el = document;
		wrappers.put(document, this);
	}
}

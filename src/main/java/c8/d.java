package c8;

import java.util.Collection;

import model.ElementNode;

/** Element list of the app's inlined HTML parser (jsoup Elements). */
public final class d extends select.ElementList {
	public d() {
	}

	public d(Collection<? extends ElementNode> elements) {
		addAll(elements);
	}
}

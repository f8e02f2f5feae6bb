package a8;

import java.util.IdentityHashMap;

import org.jsoup.nodes.Element;

/**
 * Element of the app's inlined HTML parser (jsoup Element), over a jsoup element; one wrapper per
 * element of a document, so wrappers can be compared by identity.
 */
public class l_2 implements model.ElementNode {
	public Element el;
	IdentityHashMap<Element, l_2> wrappers;

	public l_2() {
	}

	l_2(Element el, IdentityHashMap<Element, l_2> wrappers) {
		this.el = el;
		this.wrappers = wrappers;
	}

	/** The wrapper of another element of the same document. */
	public final l_2 of(Element element) {
		if (element == el) return this;
		l_2 found = wrappers.get(element);
		if (found == null) {
			found = new l_2(element, wrappers);
			wrappers.put(element, found);
		}
		return found;
	}

	/** The attribute value; "abs:" keys give the absolute URL. Empty when missing. */
	public final String b(String key) {
		return el == null ? "" : el.attr(key);
	}
}

package select;

import model.ElementNode;

/** Tests an element against a selector, relative to the root of the search. */
public abstract class ElementMatcher {
	public abstract boolean matches(ElementNode root, ElementNode element);
}

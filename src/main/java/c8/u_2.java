package c8;

import model.ElementNode;

/** Selector evaluator of the app's inlined HTML parser (jsoup Evaluator), over a jsoup evaluator. */
public final class u_2 extends select.ElementMatcher {
	public final org.jsoup.select.Evaluator evaluator;

	public u_2(org.jsoup.select.Evaluator evaluator) {
		this.evaluator = evaluator;
	}

	@Override
	public boolean matches(ElementNode root, ElementNode element) {
		return evaluator.matches(((a8.l_2) root).el, ((a8.l_2) element).el);
	}
}

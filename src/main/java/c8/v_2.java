package c8;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

/** Tree walk of the app's inlined HTML parser (jsoup NodeTraversor). */
public final class v_2 {
	private v_2() {
	}

	/** Walks the elements under root depth first, root included, calling j on entry and k on exit. */
	public static void a(final select.TreeVisitor visitor, final a8.l_2 root) {
		if (root.el == null) return;
		NodeTraversor.traverse(new NodeVisitor() {
			@Override
			public void head(Node node, int depth) {
				if (node instanceof Element) visitor.j(root.of((Element) node), depth);
			}

			@Override
			public void tail(Node node, int depth) {
				if (node instanceof Element) visitor.k(root.of((Element) node), depth);
			}
		}, root.el);
	}
}

package b8;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;

/**
 * HTML tree builder of the app's inlined parser (jsoup HtmlTreeBuilder), with its fields as the
 * caller sets them: a parser, b reader, c tokeniser, d document, e open elements, f base URI,
 * h settings, k state, p/q formatting lists, r reusable end tag, s/t flags.
 * x(token) collects the character data and, at end of file, parses it into the document (the
 * tree itself is built by jsoup).
 */
public final class b_2 {
	public a8.j_2 a;
	public a_2 b;
	public o0_2 c;
	public a8.h_2 d;
	public ArrayList e;
	public String f;
	public Object g;
	public d0_2 h;
	public a0_2 k;
	public Object l;
	public boolean m;
	public Object n;
	public Object o;
	public ArrayList p;
	public ArrayList q;
	public k0_2 r;
	public boolean s;
	public boolean t;
	private final StringBuilder markup = new StringBuilder();

	public b_2() {
	}

	/** Processes one token; always accepted. */
	public boolean x(n0_2 token) {
		if (token instanceof g0_2) {
			String text = ((g0_2) token).b;
			if (text != null) markup.append(text);
		} else if (token.a == 6) {
			d.wrap(Jsoup.parse(markup.toString(), f == null ? "" : f, Parser.htmlParser()));
			markup.setLength(0);
		}
		return true;
	}
}

package app.socket.bridge;

import java.io.IOException;

/** A node of a markup tree that can write its own opening and closing markup. */
public interface MarkupNode {
	String nodeName();

	void appendOpening(Appendable out, int depth, PopupClickListener settings) throws IOException;

	void appendClosing(Appendable out, int depth, PopupClickListener settings) throws IOException;
}

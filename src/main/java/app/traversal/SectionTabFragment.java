package app.traversal;

import app.socket.bridge.MarkupNode;

/** Depth-first visitor of a markup tree: onEnter when a node is entered, onExit when it is left. */
public interface SectionTabFragment {
	void onEnter(MarkupNode node, int depth);

	void onExit(MarkupNode node, int depth);
}

package select;

import model.TreeNode;

/** Depth-first visitor: j is called when a node is entered, k when it is left. */
public interface TreeVisitor {
	void j(TreeNode node, int depth);

	void k(TreeNode node, int depth);
}

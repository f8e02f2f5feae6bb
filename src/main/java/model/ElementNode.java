package model;

/** An element node of a parsed markup tree. */
public interface ElementNode extends TreeNode {
}

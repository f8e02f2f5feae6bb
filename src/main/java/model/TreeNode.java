package model;

/** A node of a parsed markup tree. */
public interface TreeNode {
}

/*
 * Returns a tree node's children, or with recursive set the children of its parent; a null node,
 * null parent or null child collection yields GestureListener.EMPTY.
 */
package app.rx.transform;

import app.collections.GestureListener;

import java.util.Collection;

import app.graph.ChildFunction;

import app.tree.TreeNode;

public final class ConditionalChildren implements ChildFunction {

	public final boolean recursive;

	public ConditionalChildren(boolean recursive) {
		this.recursive = recursive;
	}

	@Override
	public Iterable childrenOf(Object t) {
		TreeNode node = (TreeNode) t;
		Collection children = null;
		if (recursive) {
			if (node != null) {
				node = node.getParent();
			} else {
				node = null;
			}
		}
		if (node != null) {
			children = node.getChildren();
		}
		// Callers never receive null from this method.
		return children == null ? GestureListener.EMPTY : (Iterable) children;
	}
}

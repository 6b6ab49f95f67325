/*
 * Child function for GradientToolBinding nodes that maps each child binding to its node value,
 * returning a new list.
 */
package app.rx.transform;

import app.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;

import app.model.GradientToolBinding;

import app.graph.ChildFunction;

public final class ChildCollector implements ChildFunction {
	/**
	 * Stateless, so the one shared instance serves every caller.
	 */
	public static final ChildCollector instance = new ChildCollector();

	@Override
	public final Iterable childrenOf(Object node) {
		GradientToolBinding binding = (GradientToolBinding) node;
		// reading the field initializes its class
		int ignored = TransformSupport.initFlag;
		Collection children = binding.getChildren();
		ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
		for (Object child : children) {
			// Each child must be a GradientToolBinding or this cast fails.
			list.add(((GradientToolBinding) child).getNodeValue());
		}
		return list;
	}
}

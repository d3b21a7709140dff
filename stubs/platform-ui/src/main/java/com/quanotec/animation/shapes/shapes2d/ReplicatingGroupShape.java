// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Shows one generated shape per element of a collection that changes over time; a shape lives as long as its element. */
@SuppressWarnings("rawtypes")
public class ReplicatingGroupShape<T, S extends AbstractShape> extends AbstractReplicatingGroupShape {
	private Map<T, S> shapesByElements = new IdentityHashMap<>();

	@SuppressWarnings("unchecked")
	public ReplicatingGroupShape<T, S> withShapeGenerator(Function<? super T, ? extends S> generator) {
		this.generator = (Function) generator;
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AbstractShape> getShapes() {
		Map<T, S> next = new IdentityHashMap<>();
		List<AbstractShape> result = new ArrayList<>(super.getShapes());
		if (elements != null && generator != null)
			for (Object element : elements.get()) {
				S shape = shapesByElements.containsKey(element) ? shapesByElements.get(element) : (S) generator.apply(element);
				next.put((T) element, shape);
				result.add(shape);
			}
		shapesByElements = next;
		return result;
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.animation.shapes.shapes2d;

import com.quanotec.animation.shapes.AbstractShape;

import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

/** Holds withElements outside the generic class, so that a raw ReplicatingGroupShape still infers the element type. */
@SuppressWarnings("rawtypes")
abstract class AbstractReplicatingGroupShape extends GroupShape {
	protected Supplier<? extends Collection<?>> elements;
	protected Function<Object, AbstractShape> generator;

	@SuppressWarnings("unchecked")
	public <T, S extends AbstractShape> ReplicatingGroupShape<T, S> withElements(Supplier<? extends Collection<? extends T>> elements) {
		this.elements = elements;
		return (ReplicatingGroupShape<T, S>) this;
	}
}

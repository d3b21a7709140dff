// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.visualsets;

import java.util.List;
import java.util.function.Supplier;

/**
 * A named series of data elements a chart draws. The elements come from a supplier, read again on every
 * chart redraw(); a DYNAMIC set is read again on every repaint too (mouse moves, resizes).
 */
public abstract class VisualSet<T> {
	public enum UpdatePolicy {
		MANUAL, DYNAMIC
	}

	private final String name;
	private final Supplier<? extends List<T>> data;
	private UpdatePolicy updatePolicy;
	private List<T> elements;

	protected VisualSet(String name, Supplier<? extends List<T>> data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public VisualSet<T> setUpdatePolicy(UpdatePolicy updatePolicy) {
		this.updatePolicy = updatePolicy;
		return this;
	}

	/** The set's own policy, null when it follows its container's default. */
	public UpdatePolicy getUpdatePolicy() {
		return updatePolicy;
	}

	public List<T> getDataElements() {
		if (elements == null) {
			update();
		}
		return elements;
	}

	/** Reads the elements from the supplier. */
	public void update() {
		List<T> list = data.get();
		elements = list == null ? List.of() : list;
		onUpdate(elements);
	}

	protected void onUpdate(List<T> elements) {
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.container;

import java.util.Arrays;

/** {@link IFloatArrayList} on an array that grows as needed. */
public class AdaptiveFloatArrayList implements IFloatArrayList {
	private float[] values;
	private int size;

	public AdaptiveFloatArrayList() {
		this(8);
	}

	public AdaptiveFloatArrayList(int initialCapacity) {
		values = new float[initialCapacity];
	}

	@Override
	public void add(float value) {
		if (size == values.length)
			values = Arrays.copyOf(values, Math.max(4, size * 2));
		values[size++] = value;
	}

	@Override
	public float get(int index) {
		if (index >= size)
			throw new IndexOutOfBoundsException(index);
		return values[index];
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public void clear() {
		size = 0;
	}

	@Override
	public float[] toNativeArray() {
		return Arrays.copyOf(values, size);
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.container;

/** A growable list of primitive floats. */
public interface IFloatArrayList {

	void add(float value);

	float get(int index);

	int size();

	default boolean isEmpty() {
		return size() == 0;
	}

	void clear();

	float[] toNativeArray();
}

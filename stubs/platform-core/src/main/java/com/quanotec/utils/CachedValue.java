// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.Objects;
import java.util.function.Supplier;

/** A value recalculated only when its key (for example the model time) changes. */
public class CachedValue<K, V> {
	private final Supplier<K> keySupplier;
	private final Supplier<V> valueSupplier;
	private K key;
	private V value;
	private boolean calculated;

	public CachedValue(Supplier<K> keySupplier, Supplier<V> valueSupplier) {
		this.keySupplier = keySupplier;
		this.valueSupplier = valueSupplier;
	}

	public V get() {
		K currentKey = keySupplier.get();
		if (!calculated || !Objects.equals(key, currentKey)) {
			value = valueSupplier.get();
			key = currentKey;
			calculated = true;
		}
		return value;
	}
}

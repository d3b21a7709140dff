// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** A function given by a table of keys and values; null for keys not in the table. */
public class Mapping<K, V> implements Function<K, V> {
	private final Map<K, V> map;

	public Mapping(Map<? extends K, ? extends V> map) {
		this.map = new LinkedHashMap<>(map);
	}

	@Override
	public V apply(K key) {
		return map.get(key);
	}
}

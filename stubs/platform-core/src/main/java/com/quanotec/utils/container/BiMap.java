// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A one-to-one map that finds values by key and keys by value; keeps insertion order. */
public class BiMap<K, V> {
	private final Map<K, V> values = new LinkedHashMap<>();
	private final Map<V, K> keys = new HashMap<>();

	public void put(K key, V value) {
		V oldValue = values.put(key, value);
		if (oldValue != null)
			keys.remove(oldValue);
		keys.put(value, key);
	}

	public V get(Object key) {
		return values.get(key);
	}

	public K key(Object value) {
		return keys.get(value);
	}

	public List<K> keys() {
		return new ArrayList<>(values.keySet());
	}

	public List<V> values() {
		return new ArrayList<>(values.values());
	}

	public Set<Map.Entry<K, V>> entrySet() {
		return values.entrySet();
	}
}

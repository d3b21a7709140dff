/*
 * Holds ranked initialization values. A Property keeps the value set with the highest rank and
 * turns it into a result with its function on the first get.
 */
package com.quanotec.supplychaintwin.simulation.location;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class InitDescriptor {

	public static class Property<T, R> {
		private T value;
		private R result;

		private Function<T, R> function;

		private int rank;

		private Map<Object, T> map;

		public Property(Function<T, R> function) {
			this.function = function;
		}

		// A value is replaced only by one with a higher rank
		public void set(T value, int rank, Object key) {
			// At equal rank the first value stays: set(a, 1) then set(b, 1) keeps a, while set(c,
			// 2) replaces it.
			if (this.value == null || rank > this.rank) {
				this.value = value;
				this.rank = rank;
				if (map != null && key != null)
					map.put(key, value);
			}
		}

		public void set(T value) {
			set(value, 0, null);
		}

		public T getOrCreate(Supplier<T> supplier, int rank, Object key) {
			// A new value is created only when none exists or the rank is higher. Otherwise the
			// current value is returned.
			if (value == null) {
				value = map != null ? map.computeIfAbsent(key, x -> supplier.get()) : supplier.get();
				this.rank = rank;
			} else if (rank > this.rank) {
				value = map != null ? map.computeIfAbsent(key, x -> supplier.get()) : supplier.get();
				this.rank = rank;
			} else if (this.rank == rank) {
				if (map != null)
					value = map.get(key);
			}
			return value;
		}

		public T getOrCreate(Supplier<T> supplier) {
			return getOrCreate(supplier, 0, null);
		}

		public R get() {
			// The result is computed once, so a value set later does not change it unless the
			// function returned null.
			if (result == null) {
				result = function.apply(value);
			}
			return result;
		}

		public R orElse(R other) {
			if (isPresent())
				return get();
			return other;
		}

		public boolean isPresent() {
			if (value != null)
				return true;
			else
				return false;
		}
	}

}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.container;

import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Quantities summed per element, in the order the elements were first added. Missing elements count 0. */
public class Accumulator<K> {
	private final Map<K, Double> values = new LinkedHashMap<>();

	public static <K> Accumulator<K> of() {
		return new Accumulator<>();
	}

	public static <K> Accumulator<K> of(K element, double quantity) {
		return new Accumulator<K>().set(element, quantity);
	}

	public static <K> Accumulator<K> of(K element1, double quantity1, K element2, double quantity2) {
		return new Accumulator<K>().set(element1, quantity1).set(element2, quantity2);
	}

	/** Adds the quantity to the element's and returns the element's new quantity. */
	public double add(K element, double quantity) {
		return values.merge(element, quantity, Double::sum);
	}

	/** Adds every quantity of {@code other} to this one. */
	public void add(Accumulator<K> other) {
		other.values.forEach(this::add);
	}

	public Accumulator<K> set(K element, double quantity) {
		values.put(element, quantity);
		return this;
	}

	public double get(K element) {
		return values.getOrDefault(element, 0.0);
	}

	/** The element's share of the sum. */
	public double getFraction(K element) {
		return Utils.zidz(get(element), getSum());
	}

	public boolean contains(K element) {
		return values.containsKey(element);
	}

	public void clear() {
		values.clear();
	}

	public List<K> getElements() {
		return new ArrayList<>(values.keySet());
	}

	public List<Pair<K, Double>> getPairs() {
		List<Pair<K, Double>> result = new ArrayList<>(values.size());
		values.forEach((k, v) -> result.add(new Pair<>(k, v)));
		return result;
	}

	public double getSum() {
		double sum = 0;
		for (double v : values.values())
			sum += v;
		return sum;
	}

	/** Sum of the quantities of the given elements. */
	public double getSubSum(Collection<? extends K> elements) {
		double sum = 0;
		for (K k : elements)
			sum += get(k);
		return sum;
	}

	/** A new accumulator holding, per element, the sum of this one and {@code other}. */
	public Accumulator<K> getSum(Accumulator<K> other) {
		Accumulator<K> result = getCopy();
		result.add(other);
		return result;
	}

	/** A new accumulator whose quantities are fractions of this one's sum. */
	public Accumulator<K> getNormalized() {
		double sum = getSum();
		Accumulator<K> result = new Accumulator<>();
		values.forEach((k, v) -> result.set(k, Utils.zidz(v, sum)));
		return result;
	}

	public Accumulator<K> getCopy() {
		Accumulator<K> result = new Accumulator<>();
		result.values.putAll(values);
		return result;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}

/*
 * Sorts elements into an ordered list of categories by a numeric value taken from each element.
 * Each category except the last takes the unassigned elements whose value is at or above their
 * mean, sorted from high to low. The last category takes the rest. The split runs once, on the
 * first call to any getter, and fills the two element/category maps and the per-category max and
 * min that every getter reads.
 */
package com.quanotec.supplychainlibrary.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Categorization<E, C> {
    private List<E> elements;
    private List<C> categories;
    private Function<E, Double> valueExtractor;
    private Map<E, C> elementsToCategories = new HashMap<>();
    private Map<C, List<E>> categoriesToElements = new HashMap<>();
    private Map<C, Double> maxCategoryValues = new HashMap<>();
    private Map<C, Double> minCategoryValues = new HashMap<>();
    /**
     * Set by calculate; changes to the given lists after the first getter call no longer affect
     * the result.
     */
    private boolean calculated;

    public Categorization(List<E> elements, List<C> categories, Function<E, Double> valueExtractor) {
        this.elements = elements;
        this.categories = categories;
        this.valueExtractor = valueExtractor;
    }

    /**
     * Example with values 10, 6, 2, 2 and categories A, B, C: the mean 5 puts 10 and 6 in A, and
     * the mean of the remaining 2, 2 is 2, so B takes both. The loop then ends with nothing left,
     * and C gets an empty list with max and min 0.
     */
    private void calculate() {
        if (!categories.isEmpty()) {
            // Collectors.toMap throws IllegalStateException if the list holds the same element
            // twice.
            Map<E, Double> values = elements.stream().collect(Collectors.toMap(e -> e, valueExtractor));
            List<E> remainingElements = new ArrayList<>(elements);
            List<C> remainingCategories = new ArrayList<>(categories);
            // Each pass uses up one category, so the loop stops with at least one category left
            // for the final step below.
            while (!remainingElements.isEmpty() && remainingCategories.size() > 1) {

                double averageValue = remainingElements.stream().mapToDouble(values::get).average().getAsDouble();
                List<E> elementsOfCategory = remainingElements.stream()
                        .filter(e -> valueExtractor.apply(e) >= averageValue)
                        .sorted(Comparator.comparingDouble(values::get).reversed())
                        .collect(Collectors.toList());
                fillCategory(remainingElements, remainingCategories, elementsOfCategory);
            }
            List<E> elementsOfCategory = remainingElements.stream()
                    .sorted(Comparator.comparingDouble(values::get).reversed())
                    .collect(Collectors.toList());
            fillCategory(remainingElements, remainingCategories, elementsOfCategory);
            // Categories beyond those filled get an empty list but no max or min entry, so the
            // getters fall back to 0 for them.
            remainingCategories.forEach(c -> categoriesToElements.put(c, Collections.emptyList()));
        }
        calculated = true;
    }

    /**
     * Expects elementsOfCategory sorted from high to low, so its first and last entries give the
     * category's max and min; removeAll takes them out of the remaining list.
     */
    private void fillCategory(List<E> remainingElements, List<C> remainingCategories, List<E> elementsOfCategory) {
        C category = remainingCategories.remove(0);
        remainingElements.removeAll(elementsOfCategory);
        categoriesToElements.put(category, elementsOfCategory);
        elementsOfCategory.forEach(e -> elementsToCategories.put(e, category));
        maxCategoryValues.put(category, !elementsOfCategory.isEmpty() ?
                valueExtractor.apply(elementsOfCategory.get(0)) : 0);
        minCategoryValues.put(category, !elementsOfCategory.isEmpty() ?
                valueExtractor.apply(elementsOfCategory.get(elementsOfCategory.size() - 1)) : 0);
    }

    public Map<E, C> getElementsToCategories() {
        if (!calculated) calculate();
        return Collections.unmodifiableMap(elementsToCategories);
    }

    public Map<C, List<E>> getCategoriesToElements() {
        if (!calculated) calculate();
        return Collections.unmodifiableMap(categoriesToElements);
    }

    public double getMaxCategoryValue(C category) {
        if (!calculated) calculate();
        return maxCategoryValues.getOrDefault(category, 0d);
    }

    public double getMinCategoryValue(C category) {
        if (!calculated) calculate();
        return minCategoryValues.getOrDefault(category, 0d);
    }
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.features;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** Holds features and finds them by class or interface: the first added feature of that type. */
public class FeatureContainer<F extends IFeature> {
	private static final Object NONE = new Object();
	private final List<F> features = new ArrayList<>();
	private final Map<Class<?>, Object> lookups = new HashMap<>();

	public void addFeature(F feature) {
		features.add(feature);
		lookups.clear();
	}

	public List<F> features() {
		return Collections.unmodifiableList(features);
	}

	/** Lets every feature finish its set-up once all features are present. */
	public void initialize() {
		new ArrayList<>(features).forEach(IFeature::initialize);
	}

	public boolean hasFeature(Class<?> featureClass) {
		return getFeature(featureClass) != null;
	}

	/** The first feature of the given type, or null. */
	public <T> T getFeature(Class<T> featureClass) {
		Object found = lookups.computeIfAbsent(featureClass,
				c -> features.stream().filter(c::isInstance).findFirst().<Object>map(f -> f).orElse(NONE));
		return found == NONE ? null : featureClass.cast(found);
	}

	public <T> Optional<T> getOptionalFeature(Class<T> featureClass) {
		return Optional.ofNullable(getFeature(featureClass));
	}

	public <T, R> R calculateIfFeaturePresent(Class<T> featureClass, Function<? super T, ? extends R> function,
			R defaultValue) {
		T feature = getFeature(featureClass);
		return feature != null ? function.apply(feature) : defaultValue;
	}

	public <T> void doIfFeaturePresent(Class<T> featureClass, Consumer<? super T> action) {
		T feature = getFeature(featureClass);
		if (feature != null)
			action.accept(feature);
	}
}

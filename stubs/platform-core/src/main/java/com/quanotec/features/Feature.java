// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.features;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** A feature that knows its container and reaches the container's other features. */
public abstract class Feature<F extends IFeature, C extends FeatureContainer<F>> implements IFeature {
	private final C container;

	protected Feature(C container) {
		this.container = container;
	}

	public C container() {
		return container;
	}

	public boolean hasFeature(Class<?> featureClass) {
		return container.hasFeature(featureClass);
	}

	public <T> T getFeature(Class<T> featureClass) {
		return container.getFeature(featureClass);
	}

	public <T> Optional<T> getOptionalFeature(Class<T> featureClass) {
		return container.getOptionalFeature(featureClass);
	}

	public <T, R> R calculateIfFeaturePresent(Class<T> featureClass, Function<? super T, ? extends R> function,
			R defaultValue) {
		return container.calculateIfFeaturePresent(featureClass, function, defaultValue);
	}

	public <T> void doIfFeaturePresent(Class<T> featureClass, Consumer<? super T> action) {
		container.doIfFeaturePresent(featureClass, action);
	}
}

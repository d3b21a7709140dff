// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.features;

/** A part of behaviour attached to a {@link FeatureContainer}. */
public interface IFeature {

	/** The class that identifies this feature (its own class). */
	default Class<?> featureClass() {
		return getClass();
	}

	/** Called by the container once all its features have been added. */
	default void initialize() {
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

public interface TruncatedNormalDistribution extends NormalDistribution {
	double getMin();

	void setMin(double value);

	double getMax();

	void setMax(double value);
} // TruncatedNormalDistribution

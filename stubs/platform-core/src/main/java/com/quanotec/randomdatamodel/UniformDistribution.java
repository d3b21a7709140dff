// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

public interface UniformDistribution extends Distribution {
	double getMin();

	void setMin(double value);

	double getMax();

	void setMax(double value);
} // UniformDistribution

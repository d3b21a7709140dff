// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

public interface TriangularDistribution extends Distribution {
	double getMin();

	void setMin(double value);

	double getLikely();

	void setLikely(double value);

	double getMax();

	void setMax(double value);
} // TriangularDistribution

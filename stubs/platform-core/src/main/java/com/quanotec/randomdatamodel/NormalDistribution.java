// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

public interface NormalDistribution extends Distribution {
	double getMean();

	void setMean(double value);

	double getSigma();

	void setSigma(double value);
} // NormalDistribution

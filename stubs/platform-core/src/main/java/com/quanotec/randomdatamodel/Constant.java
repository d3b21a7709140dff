// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.randomdatamodel;

public interface Constant extends Distribution {
	double getValue();

	void setValue(double value);
} // Constant

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.random;

import org.apache.commons.math3.random.MersenneTwister;

/** The random generator of models: a Mersenne twister, so that a seed gives the same run. */
public class DefaultRandomGenerator extends MersenneTwister {

	private static final long serialVersionUID = 1L;

	public DefaultRandomGenerator(int seed) {
		super(seed);
	}
}

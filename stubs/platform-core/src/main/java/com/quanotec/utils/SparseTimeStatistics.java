// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

/** Time statistics for histories with few recorded buckets. */
public class SparseTimeStatistics extends TimeStatistics {
	public SparseTimeStatistics(double granularity) {
		super(granularity);
	}
}

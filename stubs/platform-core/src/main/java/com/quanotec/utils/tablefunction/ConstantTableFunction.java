// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.tablefunction;

public class ConstantTableFunction implements ITableFunction {
	private final double value;

	public ConstantTableFunction(double value) {
		this.value = value;
	}

	@Override
	public double get(double argument) {
		return value;
	}

	@Override
	public double getSumBetween(double from, double to) {
		return value == 0 || to <= from ? 0 : value * (to - from);
	}

	@Override
	public double getMinNonZeroArgument() {
		return value != 0 ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
	}

	@Override
	public double getMaxNonZeroArgument() {
		return value != 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
	}
}

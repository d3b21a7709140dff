// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.tablefunction;

/** {@link IntervalTableFunction} used for large demand and forecast tables. */
public class FloatIntervalTableFunction extends IntervalTableFunction {
}

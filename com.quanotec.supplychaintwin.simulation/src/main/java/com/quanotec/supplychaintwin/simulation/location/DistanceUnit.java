/*
 * Each unit stores its length in kilometres, and convertTo scales a distance by the ratio of the
 * two units' lengths.
 */
package com.quanotec.supplychaintwin.simulation.location;

public enum DistanceUnit {
	KM(1),
	MILE(1.609344),;

	private double basicUnitsCount;

	DistanceUnit(double basicUnitsCount) {
		this.basicUnitsCount = basicUnitsCount;
	}

	public double convertTo(double distance, DistanceUnit otherDistanceUnit) {
		if (otherDistanceUnit == this)
			return distance;
		// For example, 10 MILE to KM gives 10 * 1.609344 / 1 = 16.09344.
		return distance * basicUnitsCount / otherDistanceUnit.basicUnitsCount;
	}
}

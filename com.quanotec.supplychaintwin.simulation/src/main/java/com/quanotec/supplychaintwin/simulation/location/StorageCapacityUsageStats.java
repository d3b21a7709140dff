package com.quanotec.supplychaintwin.simulation.location;

/**
 * Immutable pair of a capacity unit and a usage percentage. DEFAULT has no unit and zero usage,
 * and getCapacityUnitName turns the missing unit into an empty name.
 */
public class StorageCapacityUsageStats {
	public static final StorageCapacityUsageStats DEFAULT = new StorageCapacityUsageStats();
	
	private final CapacityUnit capacityUnit;
	private final double capacityUsagePercentage;
	
	private StorageCapacityUsageStats() {
		this(null, 0);
	}

	public StorageCapacityUsageStats(CapacityUnit capacityUnit, double capacityUsagePercentage) {
		this.capacityUnit = capacityUnit;
		this.capacityUsagePercentage = capacityUsagePercentage;
	}

	public CapacityUnit getCapacityUnit() {
		return capacityUnit;
	}

	public double getCapacityUsagePercentage() {
		return capacityUsagePercentage;
	}
	
	public String getCapacityUnitName() {
		return capacityUnit == null ? "" : capacityUnit.getName();
	}
}

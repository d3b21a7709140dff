/*
 * Defines named capacity units and the converters that turn product quantities into capacity
 * quantities and back. A unit builds its converter from a list of product-to-capacity pairs,
 * normally a CapacityUnitConversionTable using the unit's interpolation type. The shared EMBEDDED
 * unit measures capacity in product units and always returns the identity converter. convertMix
 * adds up the capacity needed by several products, each through its own converter.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.utils.Pair;

import java.util.List;

public class CapacityUnit {

    /**
     * convert maps product units to capacity units, and convertToUnits goes the other way.
     */
    public static interface Converter {
        public static Converter IDENTITY = new Converter() {
            public double convert(double productUnitsAmount) {
                return productUnitsAmount;
            }

            public double convertToUnits(double capacitUnitsAmount) {
                return capacitUnitsAmount;
            }
        };

        /**
         * Maps every amount to zero in both directions.
         */
        public static Converter ZERO = new Converter() {
            public double convert(double productUnitsAmount) {
                return 0.0;
            }

            public double convertToUnits(double capacitUnitsAmount) {
                return 0.0;
            }
        };

        public double convert(double productUnitsAmount);

        public double convertToUnits(double capacityUnitsAmount);

    }

    public static enum InterpolationType {
        LINEAR, STEP
    };

    /**
     * Its converter ignores any table, so one product unit is one capacity unit.
     */
    public static CapacityUnit EMBEDDED = new CapacityUnit(DatamodelUtils.EMBEDDED_CAPACITY_UNIT_NAME,
            InterpolationType.LINEAR) {
        @Override
        public Converter createConverter(List<Pair<Double, Double>> productUnitsToCapacityUnits) {
            return Converter.IDENTITY;
        }
    };

    private final String name;

    private final InterpolationType interpolationType;

    public CapacityUnit(String name, InterpolationType interpolationType) {
        this.name = name;
        this.interpolationType = interpolationType;
    }

    public final String getName() {
        return name;
    }

    /**
     * Compared by identity, so only this shared instance gets the localized label; any other unit
     * shows its name in lower case.
     */
    public final String getShortDisplayName() {
        if (this == EMBEDDED)
            return Messages.messages().CAPACITY_UNIT_UNIT;
        return getName().toLowerCase();
    }

    public final String getLongDisplayName() {
        if (this == EMBEDDED)
            return Messages.messages().CAPACITY_UNIT_PRODUCT_UNIT;
        return getName();
    }

    public final InterpolationType getInterpolationType() {
        return interpolationType;
    }

    public Converter createConverter(List<Pair<Double, Double>> productUnitsToCapacityUnits) {
        return new CapacityUnitConversionTable(this, productUnitsToCapacityUnits);
    }

    /**
     * Sums each converter's result for its product amount; an empty list gives 0.
     */
    public static double convertMix(List<Pair<Converter, Double>> convertersAndProductUnitsAmount) {
        return convertersAndProductUnitsAmount
                .stream()
                .mapToDouble(p -> p.first.convert(p.second))
                .sum();
    }
}

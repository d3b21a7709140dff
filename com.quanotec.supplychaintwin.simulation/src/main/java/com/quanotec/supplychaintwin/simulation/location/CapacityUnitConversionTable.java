/*
 * Converts product amounts to capacity amounts from a table of (product amount, capacity amount)
 * points, using either linear interpolation or steps as set by the capacity unit. A single point
 * with linear interpolation becomes a plain rate. Otherwise the points are sorted by product
 * amount and fed into an interval table function that starts at (0, 0), and the last two points
 * are kept for extrapolating beyond the table. convertToUnits inverts through a ratio rather than
 * through the table.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.tablefunction.IntervalTableFunction;

import java.util.Comparator;
import java.util.List;

class CapacityUnitConversionTable implements CapacityUnit.Converter {
    /**
     * Together with lastAddedRecord, forms the final segment of the table, used beyond its end;
     * null means no point was added.
     */
    private Pair<Double, Double> secondLastAddedRecord = null;
    /**
     * Starts at the table's origin so that the first point's increment is measured from zero.
     */
    private Pair<Double, Double> lastAddedRecord = new Pair<>(0.0, 0.0);
    private IntervalTableFunction tfFromProductUnitsToCapacityUnitsForInterpolation;
    private CapacityUnit capacityUnit;
    /**
     * NaN means the table path is used.
     */
    private double simpleConversionRate = Double.NaN;

    CapacityUnitConversionTable(CapacityUnit capacityUnit,
            List<Pair<Double, Double>> productUnitsToCapacityUnits) {
        if (productUnitsToCapacityUnits == null)
            throw new NullPointerException(Messages.messages().CAPACITY_UNIT_CONVERSION_TABLE_PROD_UNITS_TO_CAP_NULL);
        this.capacityUnit = capacityUnit;
        // The single point (10, 25), for example, gives a rate of 2.5 capacity units per product
        // unit.
        if (capacityUnit.getInterpolationType() == CapacityUnit.InterpolationType.LINEAR
                && productUnitsToCapacityUnits.size() == 1) {
            // optimize the simplest case
            simpleConversionRate = productUnitsToCapacityUnits.get(0).second / productUnitsToCapacityUnits.get(0).first;
            secondLastAddedRecord = null;
            lastAddedRecord = null;
        } else {
            tfFromProductUnitsToCapacityUnitsForInterpolation = new IntervalTableFunction(
                    List.of(new Pair<>(0.0, 0.0)));
            // Sorting makes each point follow every point with a smaller product amount, which the
            // increments and step bounds rely on.
            productUnitsToCapacityUnits
                    .stream()
                    .sorted(Comparator.comparingDouble(pair -> pair.first))
                    .forEach(this::addRecordToTableFunction);
        }
    }

    @Override
    public double convert(double productUnitsAmount) {
        if (productUnitsAmount < 0)
            throw new IllegalArgumentException(Messages.messages().CAPACITY_UNIT_CONVERSION_TABLE_PROD_UNITS_AMOUNT_NEGATIVE);
        if (!Double.isNaN(simpleConversionRate))
            // optimized code
            return productUnitsAmount * simpleConversionRate;
        if (capacityUnit.getInterpolationType() == CapacityUnit.InterpolationType.LINEAR) {
            // Only true when the list was empty.
            if (secondLastAddedRecord == null) {
                return 0.0;
            } else if (productUnitsAmount <= lastAddedRecord.first) {
                return tfFromProductUnitsToCapacityUnitsForInterpolation.getInterpolated(productUnitsAmount);
            } else {
                // Beyond the last point, the last segment's slope is extended; with points (10,
                // 20) and (20, 50), 30 product units give 30 * 10 / 10 + 50 = 80.
                double result = (lastAddedRecord.second - secondLastAddedRecord.second)
                        * (productUnitsAmount - lastAddedRecord.first)
                        / (lastAddedRecord.first - secondLastAddedRecord.first) +
                        lastAddedRecord.second;
                return result;
            }
        } else {
            if (secondLastAddedRecord == null) {
                return 0.0;
            } else if (productUnitsAmount <= lastAddedRecord.first) {
                return tfFromProductUnitsToCapacityUnitsForInterpolation.get(productUnitsAmount);
            } else {
                double latestValueStepHeight = lastAddedRecord.second - secondLastAddedRecord.second;
                double result = latestValueStepHeight
                        * (productUnitsAmount - lastAddedRecord.first)
                        / (lastAddedRecord.first - secondLastAddedRecord.first) + lastAddedRecord.second;
                // Extrapolates as in the linear case, then rounds up to a whole multiple of the
                // last step height; with points (10, 5) and (20, 10), 25 units give 12.5, rounded
                // up to 15.
                return Math.ceil(result / latestValueStepHeight) * latestValueStepHeight;
            }
        }
    }

    @Override
    public double convertToUnits(double capacityUnitAmount) {
        if (capacityUnitAmount < 0)
            throw new IllegalArgumentException(Messages.messages().CAPACITY_UNIT_CONVERSION_TABLE_CAP_UNIT_AMOUNT_NEGATIVE);

        // for the constant interpolation we always get the conversion rate from
        // lastAddedRecord.
        if (capacityUnit.getInterpolationType() == CapacityUnit.InterpolationType.LINEAR) {

            // Divides by the capacity for one product unit; a rate of 2.5 turns 10 capacity units
            // into 4 product units.
            return Utils.xidz(capacityUnitAmount, convert(1.0), Double.POSITIVE_INFINITY);
        } else {
            return Utils.xidz(capacityUnitAmount, lastAddedRecord.second / lastAddedRecord.first,
                    Double.POSITIVE_INFINITY);
        }
    }

    private void addRecordToTableFunction(Pair<Double, Double> productUnitsToCapacityUnitsRecord) {
        if (capacityUnit.getInterpolationType() == CapacityUnit.InterpolationType.LINEAR) {
            // Each point adds the capacity increase since the previous point, from its own product
            // amount upward, so the table accumulates increments.
            tfFromProductUnitsToCapacityUnitsForInterpolation
                    .addInterval(productUnitsToCapacityUnitsRecord.first, Double.MAX_VALUE,
                            productUnitsToCapacityUnitsRecord.second - lastAddedRecord.second);
        } else {
            // Each step covers the range from the previous point's product amount to this point's
            // amount, both bounds shifted by 1.0, and holds this point's capacity.
            tfFromProductUnitsToCapacityUnitsForInterpolation
                    .addInterval(lastAddedRecord.first + 1.0, productUnitsToCapacityUnitsRecord.first + 1.0,
                            productUnitsToCapacityUnitsRecord.second);
        }
        secondLastAddedRecord = lastAddedRecord;
        lastAddedRecord = productUnitsToCapacityUnitsRecord;
    }
}

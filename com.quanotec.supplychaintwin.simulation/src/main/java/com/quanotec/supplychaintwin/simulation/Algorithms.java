package com.quanotec.supplychaintwin.simulation;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates various algorithms used in sensitivity analysis.
 */
public class Algorithms {
    /**
     * Only static helpers live here, so instances are never created.
     */
    private Algorithms() {
    }

    /**
     * Generates all possible combinations of given axes point indices in SensitivityParametersSpace.
     * E.g. if maxes is [2, 1, 3] then 24 arrays will be generated: [0, 0, 0], [0, 0, 1], [0, 0, 2], [0, 0, 3], [0, 1, 0] ...
     *
     * @param maxes - list of maximal point indices for each axis.
     *
     * @return list of point indices for all parameter sets in SensitivityParametersSpace constructed from axes with given point's indices count.
     */
    public static List<List<Integer>> generateParameterSets(List<Integer> maxes) {
        // An empty axis list yields no combinations at all, not one empty combination.
        if (maxes.isEmpty()) {
            return List.of();
        }
        // Max indices are inclusive, so the result size is the product of (max + 1) over all axes;
        // for [2, 1, 3] that is 3 * 2 * 4 = 24.
        List<List<Integer>> result = new ArrayList<>();
        //Current axis points indices for current parameter set
        int[] currentAxisPointIndices = new int[maxes.size()];
        // Works like an odometer: the last axis changes fastest, so combinations come out in
        // lexicographic order, starting with all zeros. For any non-empty input, the all-zeros
        // combination is always emitted first, even if a max is zero or negative.
        while (true) {
            //Convert current axis points indices to parameter set
            List<Integer> parameterSet = new ArrayList<>();
            for (int axisPointIndex: currentAxisPointIndices) {
                parameterSet.add(axisPointIndex);
            }
            result.add(parameterSet);
            //Find axis point index for incrementing, starting from the last one
            int axisPointIndexToIncrement = currentAxisPointIndices.length - 1;
            for (; axisPointIndexToIncrement >= 0; axisPointIndexToIncrement--) {
                //Get max value for point index with position equal to axisPointIndexToIncrement
                int maxValueAtPositionToIncrement = maxes.get(axisPointIndexToIncrement);
                //Get current value for point index with position equal to axisPointIndexToIncrement
                int currentValueAtPositionToIncrement = currentAxisPointIndices[axisPointIndexToIncrement];
                //If the max value is not yet achieved, this is the position to increment.
                //Otherwise consider the previous position.
                if (currentValueAtPositionToIncrement < maxValueAtPositionToIncrement){
                    break;
                }
            }
            //If no index found then all combinations are generated. Terminate.
            if (axisPointIndexToIncrement < 0) {
                return result;
            }
            //Increment position
            currentAxisPointIndices[axisPointIndexToIncrement]++;
            //Reset for all positions after incrementing position.
            for (int i = axisPointIndexToIncrement + 1; i < currentAxisPointIndices.length; i++) {
                // Axes after the incremented one roll back to zero, like digits after a carry.
                currentAxisPointIndices[i] = 0;
            }
        }
    }
}

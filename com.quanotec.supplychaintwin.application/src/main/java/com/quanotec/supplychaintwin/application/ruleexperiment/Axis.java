/*
 * Holds an ordered list of axis points, kept in the order they were added. The getter returns the
 * same list, so changes through it affect the axis.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import java.util.ArrayList;
import java.util.List;

public class Axis {

    private List<AxisPoint> axisPoints;

    public Axis() {
        axisPoints = new ArrayList<>();
    }

    /**
     * Appends without checking for duplicates or null, so adding the same point twice gives it two
     * positions on the axis.
     */
    public void addAxisPoint(AxisPoint axisPoint) {
        axisPoints.add(axisPoint);
    }

    public List<AxisPoint> getAxisPoints() {
        return axisPoints;
    }
}

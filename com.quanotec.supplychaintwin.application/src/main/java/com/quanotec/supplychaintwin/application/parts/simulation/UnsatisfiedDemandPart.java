/*
 * Plots cumulative unsatisfied demand over time for the product-at-location selection chosen
 * through the inherited filter. createBody sets up a day-based line chart once and registers it
 * for a redraw on every stats update. updatePlotData replaces the chart's single visual set with
 * one built from the current selection.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.swt.Charts;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.LineVisualSet.InterpolationType;
import com.quanotec.visualsets.VisualSets;

import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;

public class UnsatisfiedDemandPart extends AbstractPlotWithFilterPart {

    @Override
    protected void createBody(Composite parent) {
        lineChart = Charts.line(parent, ChronoUnit.DAYS);
        lineChart.setLeftMargin(30);
        lineChart.setVerticalGuidelineLabelVisible(true);
        lineChart.setVerticalGuidelineVisible(true);
        lineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        lineChart.setVerticalGuidelineValuesVisible(true);
        // The kmb format keeps Y labels short, since the values are unit counts that grow as they
        // accumulate.
        lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
        viewUpdaterService.getStatsUpdater().addView(lineChart::redraw,
                parent::isDisposed);
    }

    @Override
    protected void updatePlotData() {
        // Clearing first leaves only the new series, so repeated calls never pile up old ones.
        lineChart.getVisualSetContainer().clear();
        // Stats are built from the selection at call time; a later selection change shows only
        // after updatePlotData runs again.
        ProductAtLocationsStats stats = new ProductAtLocationsStats(selectedProductAtLocations);
        // The supplier recomputes the cumulative history on each redraw, so simulation progress
        // appears without rebuilding the set; the colour reuses the INVENTORY_VALUE plot type
        // mapping.
        LineVisualSet<Pair<Double, Double>> lostSalesVS = VisualSets
                .line(Messages.messages().UNSATISFIED_DEMAND_PART_UNITS,
                        (Supplier<List<Pair<Double, Double>>>) () -> stats
                                .getUnsatisfiedDemandHistory()
                                .cumulativePlotData())
                .setLineWidth(2).setInterpolationType(InterpolationType.STEP)
                .setLineColor(Mappings.PlotType.INVENTORY_VALUE.color());
        lineChart.getVisualSetContainer().addVisualSet(lostSalesVS);
    }

}

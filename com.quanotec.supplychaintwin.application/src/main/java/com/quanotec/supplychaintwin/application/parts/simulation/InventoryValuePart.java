/*
 * Plots inventory value over time for the product-at-location selection kept by
 * AbstractPlotWithFilterPart. createBody builds a daily time chart with vertical guidelines and
 * abbreviated y labels, and has the stats updater redraw it until the parent is disposed.
 * updatePlotData rebuilds the series from the current selection. It plots the simulated inventory
 * value and the actual inventory value, both as step lines.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.charts.swt.Charts;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.utils.format.Formats;
import com.quanotec.visualsets.AbstractLineVisualSet;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;

import java.time.temporal.ChronoUnit;

import org.eclipse.swt.widgets.Composite;

public class InventoryValuePart extends AbstractPlotWithFilterPart {

    public static final int LEFT_MARGIN = 30;

    @Override
    protected void createBody(Composite parent) {
        lineChart = Charts.line(parent, ChronoUnit.DAYS);
        lineChart.setLeftMargin(LEFT_MARGIN);
        lineChart.setVerticalGuidelineLabelVisible(true);
        lineChart.setVerticalGuidelineVisible(true);
        // Guideline labels are shown without decimals, while y-axis labels use the abbreviated kmb
        // format.
        lineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
        lineChart.setVerticalGuidelineValuesVisible(true);
        lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);

        viewUpdaterService.getStatsUpdater().addView(lineChart::redraw, parent::isDisposed);
    }

    @Override
    protected void updatePlotData() {
        // The container is emptied first, so each call replaces the two series instead of adding
        // more.
        lineChart.getVisualSetContainer().clear();
        // One stats object covers the whole selection. Both series read their history from it
        // through suppliers, so each redraw picks up the latest values.
        ProductAtLocationsStats stats = new ProductAtLocationsStats(selectedProductAtLocations);
        // The simulated series is extended only up to the current argument.
        lineChart.getVisualSetContainer().addVisualSet(
                VisualSets.line(messages().ABSTRACT_LOCATION_SIM_INV_VALUE + ", " + messages().CURRENCY, () -> stats.getInventoryValueHistory().plotData())
                        .setLineColor(Mappings.PlotType.INVENTORY_VALUE.color())
                        .setInterpolationType(LineVisualSet.InterpolationType.STEP)
                        .setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY)
        );
        // The actual series sets no extrapolation, so it keeps the visual set's default.
        lineChart.getVisualSetContainer().addVisualSet(
                VisualSets.line(messages().ABSTRACT_LOCATION_ACTUAL_INV_VALUE + ", " + messages().CURRENCY, () -> stats.getActualInventoryValueHistory().plotData())
                        .setLineColor(Mappings.PlotType.ACTUAL_INVENTORY_VALUE.color())
                        .setInterpolationType(LineVisualSet.InterpolationType.STEP)
        );
    }
}

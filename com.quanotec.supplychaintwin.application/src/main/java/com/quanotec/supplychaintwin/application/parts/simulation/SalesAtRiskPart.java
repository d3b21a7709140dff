/*
 * Plots cumulative sales-at-risk value for the products-at-locations chosen in the inherited
 * filter, as two step lines: simulated and actual sales at risk. createBody builds the day-scale
 * chart once and registers it for redraws from the stats updater. updatePlotData replaces the
 * chart's lines whenever it is called.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.swt.Charts;
import com.quanotec.supplychainlibrary.core.ProductAtLocationsStats;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.VisualSets;

import java.time.temporal.ChronoUnit;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class SalesAtRiskPart extends AbstractPlotWithFilterPart {

	@Override
	protected void createBody(Composite parent) {
		lineChart = Charts.line(parent, ChronoUnit.DAYS);
		lineChart.setLeftMargin(30);

		lineChart.setVerticalGuidelineLabelVisible(true);
		lineChart.setVerticalGuidelineVisible(true);
		lineChart.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		lineChart.setVerticalGuidelineValuesVisible(true);
		// Y-axis labels use the kmb format, while guideline labels show no decimals.
		lineChart.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);

		viewUpdaterService.getStatsUpdater().addView(lineChart::redraw, parent::isDisposed);
	}

	@Override
	protected void updatePlotData() {
		// Each call discards the previous lines and builds a fresh ProductAtLocationsStats over
		// the current selection. The lambdas below capture that instance, so cumulativePlotData is
		// computed when the chart requests data.
		lineChart.getVisualSetContainer().clear();

		ProductAtLocationsStats stats = new ProductAtLocationsStats(selectedProductAtLocations);

		// Both labels fill the currency name into a format string, and the colours reuse the
		// inventory-value and actual-inventory-value plot colours.
		LineVisualSet<Pair<Double, Double>> salesAtRiskVS = VisualSets.line(
				String.format(Messages.messages().SALES_AT_RISK_PART_SIM_SALES_AT_RISK_CUMUL_DOLLAR,
						Messages.messages().CURRENCY),
				() -> stats.getSalesAtRiskValueHistory().cumulativePlotData())
				.setLineWidth(2)
				.setInterpolationType(LineVisualSet.InterpolationType.STEP)
				.setLineColor(Mappings.PlotType.INVENTORY_VALUE.color());

		LineVisualSet<Pair<Double, Double>> actualSalesAtRiskVS = VisualSets.line(
				String.format(Messages.messages().SALES_AT_RISK_PART_ACTUAL_SALES_AT_RISK_CUMUL_DOLLAR, Messages.messages().CURRENCY),
				() -> stats.getActualSalesAtRiskValueHistory().cumulativePlotData())
				.setLineWidth(2)
				.setInterpolationType(LineVisualSet.InterpolationType.STEP)
				.setLineColor(Mappings.PlotType.ACTUAL_INVENTORY_VALUE.color());

		lineChart.getVisualSetContainer().addVisualSets(List.of(
				salesAtRiskVS,
				actualSalesAtRiskVS
		));
	}

}

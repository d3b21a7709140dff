/*
 * Plots the daily demand and the daily demand forecast of the current single product-location
 * model as two step lines on a time chart. It also puts the weekly and monthly average forecast
 * errors in the chart title. Both record lists are details of one scenario observable, and their
 * change managers rebuild the chart whenever records are added or removed or a record's date or
 * quantity is edited. showModel swaps the scenario while those managers are paused, then sets the
 * axis formatting and rebuilds. While RedrawRestrictionManager reports a restriction, rebuilds are
 * skipped and flagged, and the restriction listener replays them.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.core.SCLibUtils;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychaintwin.application.perspective.IPerspectives;
import com.quanotec.supplychaintwin.application.states.RedrawRestrictionManager;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.utils.Utils;
import com.quanotec.utils.format.Formats;
import com.quanotec.utils.tablefunction.FloatIntervalTableFunction;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.quanotec.visualsets.VisualSet;
import com.quanotec.visualsets.VisualSets;
import com.quanotec.visualsets.containers.LineVisualSetContainer;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.time.DayOfWeek;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.swt.widgets.Composite;

public class DemandAndForecastPlotPart implements ISingleProductLocationModelPart {
	private TimeLineChart lineChart;
	private SingleProductLocationModel model;
	/**
	 * Set when a rebuild was skipped because redraw was restricted, and cleared after each
	 * completed redraw.
	 */
	private boolean redrawRequired = false;

	/**
	 * Master value for both detail lists, so setting it to another scenario retargets both lists
	 * together.
	 */
	private IObservableValue<Scenario> scenarioObservable = new WritableValue<>();
	private IObservableList<DemandRecord> demandRecordsObservable = EMFProperties
			.list(DatamodelPackage.Literals.SCENARIO__DEMAND_RECORDS).observeDetail(scenarioObservable);
	private IObservableList<DemandForecastRecord> demandForecastRecordsObservable = EMFProperties
			.list(DatamodelPackage.Literals.SCENARIO__DEMAND_FORECAST_RECORDS).observeDetail(scenarioObservable);

	@Inject
	private MessageManager messageManager;
	@Inject
	private IPerspectives perspectives;

	/**
	 * Calls for a full chart rebuild when demand records are added or removed, or when a listed
	 * record's date or demand changes.
	 */
	ListContentsChangeManager<DemandRecord> demandChangeManager = new ListContentsChangeManager<>(
			demandRecordsObservable)
					.addStructuralFeature(
							DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
					.addStructuralFeature(DatamodelPackage.Literals.DEMAND_RECORD__DEMAND)
					.addListContentsChangeListener(e -> updateLineChartData())
					.addListContentStateChangeListener(e -> updateLineChartData())
					.initialize();

	/**
	 * Same as the demand manager, but watches forecast records and their forecast quantity.
	 */
	ListContentsChangeManager<DemandForecastRecord> forecastChangeManager = new ListContentsChangeManager<>(
			demandForecastRecordsObservable)
					.addStructuralFeature(
							DatamodelPackage.Literals.ABSTRACT_TEMPORAL_PRODUCT_LOCATION_RECORD__DATE)
					.addStructuralFeature(DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__DEMAND_FORECAST)
					.addListContentsChangeListener(e -> updateLineChartData())
					.addListContentStateChangeListener(e -> updateLineChartData())
					.initialize();

	@PostConstruct
	public void createComposite(Composite parent, MPerspective mPerspective) {
		this.lineChart = createLineChart(parent);
		// Fires on every restriction change, but rebuilds only if an update was skipped; if still
		// restricted, the rebuild just sets the flag again.
		RedrawRestrictionManager.getInstance().addStateChangeListener(redrawRestricted -> {
			if (redrawRequired) {
				updateLineChartData();
			}
		});
		// Models for the perspective found from this part's element id are passed to showModel.
		subscribe(messageManager, perspectives.fromPerspectiveId(mPerspective.getElementId()), this::showModel);
	}

	private TimeLineChart createLineChart(Composite parent) {
		final TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
		// Limits the visible x range to at most ten years.
		result.getXAxis().setDisplayedRangeMaxSize(10, ChronoUnit.YEARS);
		result.setLeftMargin(30);
		result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
		result.setVerticalGuidelineLabelVisible(true);
		result.setVerticalGuidelineVisible(true);
		result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		result.setVerticalGuidelineValuesVisible(true);
		// Replaces the y-label format set a few lines above, so y labels use the kmb format.
		result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);
		((LineVisualSetContainer) result.getVisualSetContainer()).setDefaultUpdatePolicy(VisualSet.UpdatePolicy.MANUAL);
		return result;
	}

	private void showModel(SingleProductLocationModel model) {
		this.model = model;
		if (model != null) {
			// Pausing keeps the scenario swap from firing list callbacks, which would rebuild
			// before the axis formatting below is updated; the rebuild is done once, explicitly,
			// at the end.
			pauseObservables(true);
			this.scenarioObservable.setValue(model.getScenario());
			pauseObservables(false);

			// Axis times are model times relative to the scenario begin date, and labels convert
			// each model time back to a date before formatting it as day, month and year.
			lineChart.getXAxis().setTimeStyle(
					AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()));
			lineChart.getXAxis().setLabelsFormat(
					Utils.compose(model.engine()::timeToDate, Formats.getDefaultFormats()::dayMonthYear));

			updateLineChartData();
		} else {
			// Detaches both lists from any scenario; no redraw is done in this branch.
			pauseObservables(true);
			this.scenarioObservable.setValue(null);
			pauseObservables(false);
		}
	}

	/**
	 * Both managers are always paused and resumed together.
	 */
	private void pauseObservables(boolean pause) {
		demandChangeManager.setPaused(pause);
		forecastChangeManager.setPaused(pause);
	}

	/**
	 * Clears and rebuilds every series from the scenario records, unless redraw is restricted, in
	 * which case the work is only flagged for later.
	 */
	private void updateLineChartData() {
		if(!RedrawRestrictionManager.getInstance().isRedrawRestricted()) {
			((LineVisualSetContainer) lineChart.getVisualSetContainer()).clear();

			if (model != null) {
				// demand data is used in several places, it is calculated only once
				// demand as a rate planner
				final RatePlanner demand = new RatePlanner();
				// Anchors the plot at time 0 with zero, so the line starts from zero before the
				// first record.
				demand.addQuantityChange(0, 0);
				final FloatIntervalTableFunction demandTableFunction = new FloatIntervalTableFunction();
				// Each matching record adds its quantity at its date and removes it one day later,
				// giving a one-day step; for example 40 on a date at time t shows 40 from t to t +
				// day, and records on the same day add up.
				model.getScenario().getDemandRecords().stream().filter(model::predicate).forEach(record -> {
					double time = model.dateToTime(record.getDate());
					demand.addQuantityChange(time, record.getDemand());
					demand.addQuantityChange(time + model.day(), -record.getDemand());
					// The same one-day intervals go into a table function for the error
					// calculation.
					demandTableFunction.addInterval(time, time + model.day(), record.getDemand());
				});
				((LineVisualSetContainer) lineChart.getVisualSetContainer()).addVisualSet(
						VisualSets.<Double, Double>line(Messages.messages().DEMAND_AND_FORECAST_PLOT_PART_DEMAND, () -> demand.plotData(0, model.getEndTime()))
								.setLineColor(Mappings.PlotType.DEMAND.color())
								.setInterpolationType(com.quanotec.visualsets.LineVisualSet.InterpolationType.STEP));

				// forecast as a rate planner (for visualization)
				final RatePlanner forecast = new RatePlanner();
				forecast.addQuantityChange(0, 0);
				final FloatIntervalTableFunction forecastTableFunction = new FloatIntervalTableFunction();
				// Forecast records are plotted the same way, one-day steps of their forecast
				// quantity.
				model.getScenario().getDemandForecastRecords().stream().filter(model::predicate).forEach(record -> {
					double time = model.dateToTime(record.getDate());
					forecast.addQuantityChange(time, record.getDemandForecast());
					forecast.addQuantityChange(time + model.day(), -record.getDemandForecast());
					forecastTableFunction.addInterval(time, time + model.day(), record.getDemandForecast());
				});
				((LineVisualSetContainer) lineChart.getVisualSetContainer()).addVisualSet(
						VisualSets.<Double, Double>line(Messages.messages().DEMAND_AND_FORECAST_PLOT_PART_FORECAST, () -> forecast.plotData(0, model.getEndTime()))
								.setLineColor(Mappings.PlotType.FORECAST.color())
								.setInterpolationType(com.quanotec.visualsets.LineVisualSet.InterpolationType.STEP));

				lineChart.getXAxis().adjustDisplayRange(false);

				// check forecasting error
				showForecastingErrorOnLineChart(demandTableFunction, forecastTableFunction);
			}

			// Also runs when the model is null, so the cleared chart is repainted empty.
			lineChart.redraw();
			redrawRequired = false;
		} else {
			redrawRequired = true;
		}
	}
	
	/**
	 * Shows the error text as the chart title, or hides the title when there is no error text.
	 */
	private void showForecastingErrorOnLineChart(ITableFunction demandTableFunction, ITableFunction forecastTableFunction) {
		if(lineChart == null) return;
		String forecastingError = getForecastingError(demandTableFunction, forecastTableFunction);
		if(forecastingError == null) {
			lineChart.setTitleVisible(false);
		} else {
			lineChart.setTitleVisible(true);
			lineChart.setTitle(forecastingError);
		}
	}

	/**
	 * Returns null, which hides the title, when there is no model, no main product-location, or no
	 * DemandForecastFeature on it.
	 */
	private String getForecastingError(ITableFunction demandTableFunction, ITableFunction forecastTableFunction) {
		if (model == null)
			return null;
		ProductAtLocation mainPL = model.getMainProductAtLocation();
		if (mainPL == null)
			return null;
		DemandForecastFeature feature = mainPL.getFeature(DemandForecastFeature.class);
		if (feature == null)
			return null;

		// Aggregation periods are bounded by the next Monday for the weekly error and by the first
		// day of the next month for the monthly error, up to the model end time.
		double weeklyError = SCLibUtils.getAbsoluteForecastError(demandTableFunction, forecastTableFunction,
		        TemporalAdjusters.next(DayOfWeek.MONDAY), model, model.getEndTime());
		double monthlyError = SCLibUtils.getAbsoluteForecastError(demandTableFunction, forecastTableFunction,
				TemporalAdjusters.firstDayOfNextMonth(), model, model.getEndTime());
		
		// Both errors are formatted as percentages into the localized title pattern.
		return String.format(Messages.messages().DEMAND_AND_FORECAST_PLOT_PART_AVG_FORECAST_ERROR_FORMAT, 
							 Formats.getDefaultFormats().percent(weeklyError),
							 Formats.getDefaultFormats().percent(monthlyError));	
		
	}
}

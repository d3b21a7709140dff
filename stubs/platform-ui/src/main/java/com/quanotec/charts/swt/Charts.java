// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.charts.swt;

import com.quanotec.charts.BarChart;
import com.quanotec.charts.Chart;
import com.quanotec.charts.NumericLineChart;
import com.quanotec.charts.TimeLineChart;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.visualsets.utils.BarsLayout;

import java.time.temporal.ChronoUnit;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** Creates charts filling a composite, and keeps line charts in step through the message manager. */
public final class Charts {
	private record Range(Object source, double from, double to) {
	}

	private record Guideline(Object source, double argument) {
	}

	private Charts() {
	}

	/** A time line chart whose model time is in the given unit until its axis gets a time style. */
	public static TimeLineChart line(Composite parent, ChronoUnit unit) {
		return new TimeLineChart(new ChartEnvironmentSwt(parent), unit);
	}

	public static NumericLineChart lineNumeric(Composite parent) {
		return new NumericLineChart(new ChartEnvironmentSwt(parent));
	}

	/** A bar chart; STACK, the only layout, piles the keys' values of an element into one bar. */
	public static BarChart bar(Composite parent, BarsLayout layout) {
		return new BarChart(new ChartEnvironmentSwt(parent));
	}

	/**
	 * While synchronize holds, the user's pan and zoom of this line chart are sent on onChartSyncEvent and its
	 * guideline on onSetVerticalGuidelineIndicator / onHideVerticalGuidelineIndicator, and those of the other charts
	 * synchronized so are applied to it. onPeriodChange hears every new displayed range of the chart.
	 */
	public static void syncCharts(Chart<?, ?> chart, MessageManager messageManager, BooleanSupplier synchronize, BiConsumer<Double, Double> onPeriodChange,
			String onChartSyncEvent, String onSetVerticalGuidelineIndicator, String onHideVerticalGuidelineIndicator) {
		if (!(chart instanceof NumericLineChart line)) {
			return;
		}
		line.addDisplayedRangeListener((from, to) -> {
			onPeriodChange.accept(from, to);
			if (synchronize.getAsBoolean()) {
				messageManager.send(onChartSyncEvent, new Range(line, from, to));
			}
		});
		line.addGuidelineListener(argument -> {
			if (synchronize.getAsBoolean()) {
				messageManager.send(Double.isNaN(argument) ? onHideVerticalGuidelineIndicator : onSetVerticalGuidelineIndicator, new Guideline(line, argument));
			}
		});
		Consumer<Object> onRange = message -> {
			if (message instanceof Range range && range.source() != line && synchronize.getAsBoolean() && !line.getCanvas().isDisposed()) {
				line.getXAxis().setDisplayedRange(range.from(), range.to());
				onPeriodChange.accept(range.from(), range.to());
			}
		};
		Consumer<Object> onGuideline = message -> {
			if (message instanceof Guideline guideline && guideline.source() != line && !line.getCanvas().isDisposed()) {
				line.setGuideline(synchronize.getAsBoolean() ? guideline.argument() : Double.NaN, false);
			}
		};
		messageManager.subscribe(onChartSyncEvent, onRange);
		messageManager.subscribe(onSetVerticalGuidelineIndicator, onGuideline);
		messageManager.subscribe(onHideVerticalGuidelineIndicator, onGuideline); // unsubscribe drops a handler from all its topics
		line.getCanvas().addListener(SWT.Dispose, e -> {
			messageManager.unsubscribe(onRange);
			messageManager.unsubscribe(onGuideline);
		});
	}
}

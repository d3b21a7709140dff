/*
 * Contract for a scenario-comparison experiment that exposes a model, a scenario name and stats
 * lists for started and finished models. The static helper reduces one numeric field of such a
 * stats list to a mean and a population standard deviation.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.utils.Pair;

import java.util.List;
import java.util.Objects;
import java.util.function.ToDoubleFunction;

import org.apache.commons.math3.stat.descriptive.moment.Mean;
import org.apache.commons.math3.stat.descriptive.moment.StandardDeviation;

public interface AbstractAnalysisExperiment {
	
	String getScenarioName();
	Model getModel();
	
	static Pair<Double, Double> getMeanAndStandardDeviation(List<FinancialStats> modelStatsList, ToDoubleFunction<FinancialStats> valueExtractor) {
		// Null entries are dropped before extraction, so they neither count toward n nor reach the
		// extractor.
		double[] values = modelStatsList.stream()
				.filter(Objects::nonNull)
				.mapToDouble(valueExtractor::applyAsDouble)
				.toArray();
		
		if (values.length == 0) {
			// An empty or all-null list yields (0, 0) instead of the NaN the statistics classes
			// would give.
			return new Pair<>(0d, 0d);
		}
		
		// StandardDeviation(false) turns off bias correction and divides by n; for values 2 and 4
		// the mean is 3 and the deviation is 1.
		return new Pair<>(new Mean().evaluate(values), new StandardDeviation(false).evaluate(values));
	}
	
	List<FinancialStats> getStartedModelStats();
	List<FinancialStats> getFinishedModelStats();
	
}

/*
 * Groups replications of one scenario experiment and presents them as a single analysis
 * experiment. The model, scenario name and dates come from the first replication. Statistics,
 * counts and progress are gathered over all replications by their completed fraction and exception
 * lists. This object owns the list and replaceExperiments swaps its contents in place.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ReplicatedExperiment<E extends AbstractExperiment<?, ?, ?>> implements AbstractAnalysisExperiment {

	private final List<E> experiments = new ArrayList<>();
	private final String filePath;

	public ReplicatedExperiment(List<E> experiments) {
		this(experiments, null);
	}

	public ReplicatedExperiment(List<E> experiments, String filePath) {
		// Copies the elements, so later changes to the caller's list do not affect this object.
		this.experiments.addAll(experiments);
		this.filePath = filePath;
	}

	/**
	 * @return A path that identifies scenario which was used in replicated
	 *         experiment
	 */
	public String getFilePath() {
		return filePath;
	}

	private Optional<E> getFirstExperiment() {
		return experiments.isEmpty() ? Optional.empty() : Optional.of(experiments.get(0));
	}

	private <T> T getFromFirstExperiment(Function<E, T> extractor) {
		// Returns null when there are no replications.
		return getFirstExperiment().map(extractor).orElse(null);
	}

	/**
	 * Replaces all previous experiments with given
	 * 
	 * @param experiments new experiments
	 */
	public void replaceExperiments(List<E> experiments) {
		// Works on the live list that getExperiments returns, so anyone holding that reference
		// sees the new contents.
		getExperiments().clear();
		getExperiments().addAll(experiments);
	}

	public List<E> getExperiments() {
		return experiments;
	}

	@Override
	public Model getModel() {
		return getFromFirstExperiment(E::getModel);
	}

	@Override
	public List<FinancialStats> getStartedModelStats() {
		// Includes every replication with progress above zero, whether running, finished or
		// failed; null stats are not filtered out here.
		return experiments.stream()
				.filter(e -> e.getCompletedFraction() > 0.0)
				.map(E::getModelStats)
				.toList();
	}

	@Override
	public List<FinancialStats> getFinishedModelStats() {
		return experiments.stream()
				.filter(e -> e.getCompletedFraction() == 1.0 && e.getExceptions().isEmpty())
				.map(E::getModelStats)
				.filter(Objects::nonNull)
				.toList();
	}

	public int getCompletedExperimentsCount() {
		return (int) experiments.stream()
				.filter(e -> e.getCompletedFraction() == 1.0)
				.count();
	}

	public int getFailedCompletedExperimentsCount() {
		return (int) experiments.stream()
				.filter(e -> e.getCompletedFraction() == 1.0 && !e.getExceptions().isEmpty())
				.count();
	}

	public int getFailedExperimentsCount() {
		return (int) experiments.stream()
				.filter(e -> !e.getExceptions().isEmpty())
				.count();
	}

	public double getCompletedFraction() {
		// Averages the per-replication fractions: for example, 1.0, 0.5 and 0.0 give 0.5. With no
		// replications the result is 1.0.
		return experiments.stream().mapToDouble(e -> e.getCompletedFraction()).average().orElse(1.0);
	}

	public double getAverageValue(List<FinancialStats> modelStatsList, Function<FinancialStats,Double> valueExtractor) {
		// Null entries are skipped before averaging, and with nothing left the result is 0.0.
		return modelStatsList.stream()
				.filter(ms -> ms != null)
				.mapToDouble(ms -> valueExtractor.apply(ms))
				.average()
				.orElse(0.0);
	}

	@Override
	public String getScenarioName() {
		String scenarioName = getFromFirstExperiment(E::getScenarioName);
		// The placeholder covers both an empty list and a first replication without a name.
		return scenarioName == null ? "<Launch scenario analysis to show>" : scenarioName;
	}

	public LocalDateTime getBeginDate() {
		return getFromFirstExperiment(E::getScenarioBeginDate);
	}

	public LocalDateTime getEndDate() {
		return getFromFirstExperiment(E::getScenarioEndDate);
	}

}

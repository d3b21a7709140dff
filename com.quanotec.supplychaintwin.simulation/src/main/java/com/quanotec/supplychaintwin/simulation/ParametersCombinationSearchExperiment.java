package com.quanotec.supplychaintwin.simulation;

import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ParametersCombinationSearchExperiment {

	private Scenario scenario;
	private int replicationsCount;
	private List<AbstractParameterCombination> parameterCombinations;
	private Comparator<MonteCarloExperiment> experimentsComparator;
	private IModelCreator<Model, Mapping> creator;

	private AtomicReference<MonteCarloExperiment> bestExperiment = new AtomicReference<>();
	private AtomicReference<AbstractParameterCombination> bestParameterCombination = new AtomicReference<>();
	private AtomicBoolean stopFlag = new AtomicBoolean();
	private AtomicInteger completedExperiments = new AtomicInteger();

	/**
	 * Creates an experiment asynchronous executing parameter search for a best parameter
	 * combination giving the best outcome
	 * @param scenario Initial scenario to apply parameter combinations on
	 * @param parameterCombinations Parameter combinations to try
	 * @param experimentsComparator Comparator to judge if the outcome is better or worse
	 * @param replicationsCount Replications count per a parameter combination
	 */
	public ParametersCombinationSearchExperiment(IModelCreator<Model, Mapping> creator, Scenario scenario, List<AbstractParameterCombination> parameterCombinations, Comparator<MonteCarloExperiment> experimentsComparator, int replicationsCount) {
		this.scenario = scenario;
		this.creator = creator;
		this.parameterCombinations = parameterCombinations;
		// nullsLast makes the empty best slot (null) compare greater than any experiment, so the
		// first finished experiment always becomes the best.
		this.experimentsComparator = Comparator.nullsLast(experimentsComparator);
		this.replicationsCount = replicationsCount;
	}

	/**
	 * Run the experiment
	 * Executed asynchronously
	 */
	public void run() {
		// Returns at once. The best experiment and combination stay null until the first
		// experiment finishes.
		ForkJoinPool.commonPool().execute(this::runInternal);
		ForkJoinPool.commonPool().shutdown();
	}

	/**
	 * Combinations run one at a time, in list order, on the calling thread.
	 */
	public void runInternal() {
		parameterCombinations
				.stream()
				.map(c -> new Pair<>(c, new MonteCarloExperiment(creator, c.modifyScenario(scenario), replicationsCount)))
				.forEach(pair -> {
					// After stop() is set, the remaining combinations are skipped but not removed.
					if(!stopFlag.get()) {
						pair.second.run();
						// A smaller value under the comparator means a better outcome. A strict >
						// keeps the earlier combination on ties.
						if (experimentsComparator.compare(bestExperiment.get(), pair.second) > 0) {
							bestExperiment.set(pair.second);
							bestParameterCombination.set(pair.first);
						}
					}
					// Skipped combinations are counted too, so progress still reaches 1.0 after a
					// stop.
					completedExperiments.incrementAndGet();
				});
	}

	/**
	 * @return Experiment running progress from [0.0 to 1.0]
	 */
	public double getProgress() {
		return Utils.zidz(completedExperiments.doubleValue(), parameterCombinations.size());
	}

	/**
	 * Stop the experiment running. Cannot be resumed.
	 */
	public void stop() {
		stopFlag.set(true);
	}

	/**
	 * @return Experiment showing the best results
	 */
	public MonteCarloExperiment getBestExperiment() {
		return bestExperiment.get();
	}

	/**
	 * @return Parameter combination generating the best experiment results
	 */
	public AbstractParameterCombination getBestParameterCombination() {
		return bestParameterCombination.get();
	}
}

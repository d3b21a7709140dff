/*
 * Runs a batch of subclass-defined experiments and tracks their progress. runExperiments first
 * resets per-run state through prepareExperiments. It then optionally runs one performance-testing
 * experiment to measure its time and heap use, and submits each pending experiment to a fixed
 * thread pool sized to the processor count. Each pooled task waits while the RAM estimate says one
 * more experiment cannot fit, then builds the scenario and loading errors, runs the experiment,
 * refreshes the shared RAM estimate and reports progress under a lock. The interrupt flag and
 * atomic counters are shared between the caller, the pool threads and the progress getters, and
 * every status change notifies the registered handlers.
 */
package com.quanotec.supplychaintwin.application.ruleexperiment;

import com.quanotec.supplychaintwin.application.parts.scenariocomparison.AbstractExperiment;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Display;

public abstract class ExperimentRunner<E extends AbstractExperiment<Model, Mapping, Scenario>> {

	/**
	 * Polling interval used by the SWT wait loop, the future-monitoring loop and the
	 * performance-test wait loop.
	 */
	protected static final int REFRESH_TIME_MILLISECONDS = 1000;

	/**
	 * If heap in use exceeds 80% of the maximum heap, no new experiment is started.
	 */
	private static final double USED_MEMORY_FRACTION_CAP = 0.8;

	/**
	 * Free heap headroom must cover this many per-experiment estimates before another experiment
	 * may start.
	 */
	private static final double RAM_SAFETY_STOCK_EXPERIMENTS = 3.0;

	/**
	 * prepareExperiments sets NOT_STARTED, runExperiments then sets IN_PROGRESS, and finally
	 * CANCEL_PRESSED or FINISHED depending on the interrupt flag.
	 */
	public enum Status {
		NOT_STARTED, IN_PROGRESS, CANCEL_PRESSED, FINISHED;
	}

	/**
	 * Passed to the progress consumer after each pending experiment is processed; completed count
	 * includes the performance-testing experiment, which is counted but never reported through the
	 * consumer.
	 */
	public record ExperimentProgress(int completedExperiments, int totalExperiments,
			int currentlyRunningExperimentsCount) {
	}

	private Status status = Status.NOT_STARTED;

	/**
	 * Replaced by a fresh instance in prepareExperiments so an interrupt from a previous run does
	 * not carry over; iterate captures the current instance at its start.
	 */
	private AtomicBoolean interruptionRequested = new AtomicBoolean(false);

	/**
	 * Handlers run synchronously inside setStatus, holding the runner's lock, on whichever thread
	 * changes the status.
	 */
	private final List<Consumer<Status>> experimentRunnerStatusChangedHandlers = new ArrayList<>();

	private AtomicInteger completedExperiments = new AtomicInteger(0);
	/**
	 * Plain int, written by prepareExperiments before any task starts and only read by tasks
	 * afterwards.
	 */
	private int totalExperiments = 0;
	private AtomicInteger currentlyRunningExperimentsCount = new AtomicInteger(0);

	/**
	 * Zero means no measurement yet, which experimentShouldWait treats as a special case.
	 */
	private AtomicInteger ramPerOneExperimentEstimateMB = new AtomicInteger(0);
	/**
	 * Whole seconds taken by the performance-testing experiment; stays 0 when there is none, when
	 * it is interrupted or when it takes under a second.
	 */
	private AtomicInteger secondsPerOneExperimentEstimate = new AtomicInteger(0);
	private Optional<E> performanceTestingExperiment = Optional.empty();

	private final List<E> pendingExperiments = new ArrayList<>();

	/**
	 * While no RAM estimate exists, true makes every experiment beyond the first running one wait;
	 * false lets them start unmeasured.
	 */
	private final boolean ramBenchmarkRequired;

	protected ExperimentRunner() {
		this(true);
	}

	protected ExperimentRunner(boolean ramBenchmarkRequired) {
		this.ramBenchmarkRequired = ramBenchmarkRequired;
	}

	public synchronized Status getStatus() {
		return status;
	}

	/**
	 * Synchronized so the field update and the handler notifications are serialized with
	 * getStatus.
	 */
	private synchronized void setStatus(Status newStatus) {
		status = newStatus;
		experimentRunnerStatusChangedHandlers.forEach((Consumer<Status> handler) -> {
			handler.accept(newStatus);
		});
	}

	/**
	 * May return Optional.empty(), in which case no performance testing run is done before the pending experiments
	 */
	protected abstract Optional<E> createPerformanceTestingExperiment();
	protected final Optional<E> getPerformanceTestingExperiment() {
		return performanceTestingExperiment;
	}

	protected abstract List<E> createPendingExperiments();

	/**
	 * Order matters: the interrupt flag and status are reset before the subclass factories run,
	 * and the subclass hook runs last so it sees the new experiment lists.
	 */
	private void prepareExperiments() {
		interruptionRequested = new AtomicBoolean(false);
		setStatus(Status.NOT_STARTED);

		performanceTestingExperiment = createPerformanceTestingExperiment();
		final List<E> newPendingExperiments = createPendingExperiments();
		pendingExperiments.clear();
		pendingExperiments.addAll(newPendingExperiments);
		
		completedExperiments.set(0);
		// For example, 10 pending experiments plus a performance-testing one gives 11.
		totalExperiments = pendingExperiments.size() + (performanceTestingExperiment.isPresent() ? 1 : 0);
		currentlyRunningExperimentsCount = new AtomicInteger(0);
		secondsPerOneExperimentEstimate = new AtomicInteger(0);
		ramPerOneExperimentEstimateMB.set(0);
		
		runAdditionalPreparationActions();
	}
	
	protected void runAdditionalPreparationActions() {
	}

	/**
	 * With updateUI, iterate runs on another thread while this thread sleeps and drains the SWT
	 * event queue; SWT's readAndDispatch requires the display thread, so the caller must be on it
	 * in that mode.
	 */
	public void runExperiments(Consumer<ExperimentProgress> progressConsumer, boolean updateUI) {
		prepareExperiments();
		setStatus(Status.IN_PROGRESS);

		final Function<E, Scenario> scenarioSupplier = createScenarioSupplier();
		final Function<E, List<ScenarioError>> scenarioLoadingErrorsSupplier = createScenarioLoadingErrorsSupplier();
		if (updateUI) {
			// runAsync without an executor uses the common ForkJoinPool.
			final CompletableFuture<?> cf = CompletableFuture.runAsync(() -> iterate(progressConsumer, scenarioSupplier, scenarioLoadingErrorsSupplier));
			while (!cf.isDone()) {
				sleep();
				attend();
			}
			// join rethrows any exception from iterate wrapped in a CompletionException.
			cf.join();
		} else {
			iterate(progressConsumer, scenarioSupplier, scenarioLoadingErrorsSupplier);
		}

		pendingExperiments.clear();
		setStatus(interruptionRequested.get() ? Status.CANCEL_PRESSED : Status.FINISHED);
	}

	public void runExperiments() {
		// Empty callback
		runExperiments(progress -> {}, true);
	}

	protected abstract Function<E, Scenario> createScenarioSupplier();
	protected abstract Function<E, List<ScenarioError>> createScenarioLoadingErrorsSupplier();

	public void addStatusChangedHandler(Consumer<Status> handler) {
		experimentRunnerStatusChangedHandlers.add(handler);
	}

	/**
	 * Only sets the flag: tasks check it before starting and before reporting, and the monitor
	 * loop cancels the futures, but a run() already in progress is not stopped here.
	 */
	public void interrupt() {
		interruptionRequested.set(true);
	}

	public int getExperimentsCount() {
		return totalExperiments;
	}

	/**
	 * Result is rounded up to a whole percent with Math.ceil.
	 */
	public int getCompletedPercentage() {
		return (int) Math.ceil(Utils.zidz(100 * getCompletedExperimentsCount(), getExperimentsCount()));
	}
	
	/**
	 * Heap in use is total minus free, against the maximum heap, all in MB; e.g. 512 used of 2048
	 * gives "512 of 2048 MB [25 %]".
	 */
	public static String getRamUsageMessage() {
		final Runtime rt = Runtime.getRuntime();
		
		final long freeMemory = (rt.freeMemory() / 1024) / 1024;
		final long totalMemory = (rt.totalMemory() / 1024) / 1024;
		final int usedMemory = (int) (totalMemory - freeMemory);
		
		final int maxMemory = (int) ((rt.maxMemory() / 1024) / 1024);
		
		final int usedMemoryPct = (int) (usedMemory * 100.0 / maxMemory);
		
		return "%s of %s MB [%s %%]".formatted(usedMemory,
				maxMemory,
				usedMemoryPct);
	}

	public int getCompletedExperimentsCount() {
		return completedExperiments.get();
	}

    /**
     * Also the size of the pending-experiment thread pool.
     */
    public static int getMaxConcurrentExperiments() {
        return Runtime.getRuntime().availableProcessors();
    }

	public int getCurrentlyRunningExperimentsCount() {
		return currentlyRunningExperimentsCount.get();
	}

	public int getRamPerOneExperimentEstimateMB() {
		return ramPerOneExperimentEstimateMB.get();
	}

	public int getSecondsPerOneExperimentEstimate() {
		return secondsPerOneExperimentEstimate.get();
	}

	private void iterate(Consumer<ExperimentProgress> progressConsumer, Function<E, Scenario> scenarioSupplier, Function<E, List<ScenarioError>> scenarioLoadingErrorsSupplier) {
		// Local copies pin this run's atomics so the tasks keep using them even if
		// prepareExperiments later replaces the fields.
		final AtomicBoolean interruptionRequestedLocal = interruptionRequested;
		final AtomicInteger completedExperimentsLocal = completedExperiments;
		final AtomicInteger currentlyRunningExperimentsCountLocal = currentlyRunningExperimentsCount;

		// A garbage-collection request before sampling, so the baseline approximates live memory;
		// System.gc is only a hint.
		System.gc();
		
		final Runtime rt = Runtime.getRuntime();
		
		final long freeMemoryBefore = (rt.freeMemory() / 1024) / 1024;
		final long totalMemoryBefore = (rt.totalMemory() / 1024) / 1024;
		final int usedMemoryLowerBound = (int) (totalMemoryBefore - freeMemoryBefore);

		// Memory budget for all experiments, e.g. max 4096 MB minus a baseline of 1024 MB gives
		// 3072 MB.
		final long ramAvailableForExperimentsMB = maxMemory() - usedMemoryLowerBound;
		
		// Blocks until the performance-testing experiment completes or is cancelled.
		final int secondsPerOneExperiment = runPerformanceTestingExperiment(interruptionRequestedLocal, currentlyRunningExperimentsCountLocal, completedExperimentsLocal);

		secondsPerOneExperimentEstimate.set(secondsPerOneExperiment);
		
		// Interrupted during the performance test: no pending experiment is submitted and
		// runExperiments reports CANCEL_PRESSED.
		if (interruptionRequestedLocal.get()) {
			return;
		}

		// Run the experiments based on measured data
		final var experimentFutures = new java.util.ArrayList<CompletableFuture<?>>();
		final ExecutorService pendingExperimentExecutor = Executors.newFixedThreadPool(getMaxConcurrentExperiments());
		
		for (final E pendingExperiment : pendingExperiments) {
            final var cf = CompletableFuture.runAsync(() -> {
				// Experiments whose status is not NOT_STARTED are not rerun, but are still
				// processed and counted below.
				if (pendingExperiment.getStatus() == AbstractExperiment.Status.NOT_STARTED) {
					// Randomized 3 to 6 second waits keep waiting tasks from rechecking memory at
					// the same instant; the loop ends after one start attempt or on interrupt.
					do {
						final boolean experimentShouldWait = experimentShouldWait(ramAvailableForExperimentsMB,
								currentlyRunningExperimentsCountLocal.get());
						if (experimentShouldWait) {
							try {
								Thread.sleep(3000 + ThreadLocalRandom.current().nextInt(3000));
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							// Rechecked right before starting, since the interrupt may arrive
							// during the wait.
							if (!interruptionRequestedLocal.get()) {
								// Incremented before the scenario is built so concurrent tasks
								// include this experiment when deciding whether to wait.
								currentlyRunningExperimentsCountLocal.incrementAndGet();
								
								final Scenario scenario = scenarioSupplier.apply(pendingExperiment);
								pendingExperiment.setScenario(scenario);

								final List<ScenarioError> scenarioLoadingErrors = scenarioLoadingErrorsSupplier.apply(pendingExperiment);
								pendingExperiment.setScenarioLoadingErrors(scenarioLoadingErrors);

								pendingExperiment.run();
								
								// getAndDecrement passes the count that still includes this
								// experiment, so the estimate divides used memory by the number
								// running at finish.
								updateRamPerOneExperimentEstimate(currentlyRunningExperimentsCountLocal.getAndDecrement());
							}
							break;
						}
					} while (!interruptionRequestedLocal.get());
				}

				// Once interrupted, finished experiments are neither processed nor counted.
				if (!interruptionRequestedLocal.get()) {
					// Locking this run's flag object serializes processFinishedExperiment and
					// progress callbacks across pool threads, so completed counts reach the
					// consumer in increasing order.
					synchronized (interruptionRequestedLocal) {
						processFinishedExperiment(pendingExperiment);
						
						progressConsumer.accept(new ExperimentProgress(completedExperimentsLocal.incrementAndGet(), totalExperiments, currentlyRunningExperimentsCountLocal.get()));
					}
				}
			}, pendingExperimentExecutor);
			
            experimentFutures.add(cf);
		}

		// Polls once per refresh interval; after an interrupt every future is cancelled, which
		// marks it done and lets the loop end.
		while (true) {
			boolean runningExperimentExists = false;
			for (final CompletableFuture<?> future : experimentFutures) {
				if (!future.isDone()) {
					runningExperimentExists = true;
				}
				if (interruptionRequestedLocal.get()) {
					future.cancel(true);
				}
			}

			if (!runningExperimentExists) {
				// shutdown accepts no new tasks but lets already-running ones finish; the running
				// count is then reset to 0.
				pendingExperimentExecutor.shutdown();
				currentlyRunningExperimentsCountLocal.set(0);
				break;
			}

			try {
				Thread.sleep(REFRESH_TIME_MILLISECONDS);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The first concurrent experiment never waits; without an estimate the benchmark flag decides;
	 * otherwise the memory checks decide.
	 */
	private boolean experimentShouldWait(double ramAvailableForExperimentsMB, int currentlyRunningExperimentsCountLocal) {
		if (currentlyRunningExperimentsCountLocal == 0) {
			return false;
		}
		if (ramPerOneExperimentEstimateMB.get() == 0) {
			return ramBenchmarkRequired;
		}
		return !oneMoreExperimentCanFitInMemory(ramPerOneExperimentEstimateMB.get(),
				ramAvailableForExperimentsMB,
				currentlyRunningExperimentsCountLocal);
	}

	private static void sleep() {
		try {
			Thread.sleep(REFRESH_TIME_MILLISECONDS);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches queued SWT events until readAndDispatch reports the queue empty.
	 */
	private static void attend() {
		while (Display.getDefault().readAndDispatch())
			;
	}

	/**
	 * Runs the performance-testing experiment on the common pool, polling each refresh interval
	 * and cancelling it on interrupt; returns its duration in whole seconds, or 0 when there is
	 * none.
	 */
	private int runPerformanceTestingExperiment(AtomicBoolean interruptionRequestedLocal, AtomicInteger currentlyRunningExperimentsCountLocal, AtomicInteger completedExperimentsLocal) {
		AtomicInteger oneExperimentDuration = new AtomicInteger(0);
		
		// Run the initial experiment to try and evaluate how much it takes in RAM and time.
		final Optional<E> identityExperiment = getPerformanceTestingExperiment();
		if (identityExperiment.isPresent() && !interruptionRequestedLocal.get()) {		
			final CompletableFuture<Void> cfIdentityExperiment = CompletableFuture
				.runAsync(() -> {
					currentlyRunningExperimentsCountLocal.incrementAndGet();
					
					final long startTime = System.currentTimeMillis();

					final E initialIdentityExperimentObj = identityExperiment.get();
					
					final Scenario scenario = createScenarioSupplier().apply(initialIdentityExperimentObj);
					initialIdentityExperimentObj.setScenario(scenario);

					final List<ScenarioError> scenarioLoadingErrors = createScenarioLoadingErrorsSupplier().apply(initialIdentityExperimentObj);
					initialIdentityExperimentObj.setScenarioLoadingErrors(scenarioLoadingErrors);

					initialIdentityExperimentObj.run();
					final long endTime = System.currentTimeMillis();
					
					updateRamPerOneExperimentEstimate(currentlyRunningExperimentsCountLocal.getAndDecrement());
					
					completedExperimentsLocal.incrementAndGet();
					// The cast binds before the division, so e.g. 4500 ms becomes 4 seconds.
					oneExperimentDuration.set(((int)(endTime - startTime) / 1000));
				});
		
			while (!cfIdentityExperiment.isDone()) {
				if (interruptionRequestedLocal.get()) {
					cfIdentityExperiment.cancel(true);
				}
				try {
					Thread.sleep(REFRESH_TIME_MILLISECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}	
		
		return oneExperimentDuration.get();
	}

	private int maxMemory() {
		final Runtime rt = Runtime.getRuntime();
		return (int) ((rt.maxMemory() / 1024) / 1024);
	}
	
	/**
	 * Each figure is truncated to MB before subtracting.
	 */
	private int usedMemory() {
		final Runtime rt = Runtime.getRuntime();

		final long freeMemory = (rt.freeMemory() / 1024) / 1024;
		final long totalMemory = (rt.totalMemory() / 1024) / 1024;

		return (int) (totalMemory - freeMemory);
	}
	
	protected abstract void processFinishedExperiment(E experiment);
	
	/**
	 * Three gates, e.g. max 4096, used 3000, estimate 300, 3 running: 0.73 is not above 0.8;
	 * headroom 1096 is not below 900; 1200 is not above a budget of 3072, so the result is true.
	 */
	private boolean oneMoreExperimentCanFitInMemory(double ramPerOneExperimentEstimateMB,
			double ramAvailableForExperimentsMB,
			int currentlyRunningExperimentsCountLocal) {
		
		if (((double) usedMemory()) / maxMemory() > USED_MEMORY_FRACTION_CAP) {
			return false;
		}
		if (maxMemory() - usedMemory() < RAM_SAFETY_STOCK_EXPERIMENTS * ramPerOneExperimentEstimateMB) {
			return false;
		}
		if (ramPerOneExperimentEstimateMB * (currentlyRunningExperimentsCountLocal + 1) > ramAvailableForExperimentsMB) {
			return false;
		}
		
		return true;
	}

	/**
	 * Whole heap use divided by the running count; e.g. 1200 MB with 4 running gives 300. The
	 * baseline memory is included, so the estimate errs high.
	 */
	protected void updateRamPerOneExperimentEstimate(int currentlyRunningExperimentsCount) {
		ramPerOneExperimentEstimateMB.set(usedMemory() / Math.max(1, currentlyRunningExperimentsCount));
	}
}

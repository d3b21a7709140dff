/*
 * Runs a scenario through two phases of checks, all recorded in one Problems container. First,
 * scenario-level EMF checkers run in list order. Then, only if that phase found no ERROR problem,
 * a fresh model is built from the scenario, its prod-loc descriptors are initialized, and the
 * model-based checkers run. Each checker is skipped if it opts out of the current mode, and the
 * cancellation supplier is polled before every run, stopping the rest of the phase. Subclasses
 * supply the checker lists and the way models are built.
 */
package com.quanotec.supplychaintwin.checker;

import com.quanotec.supplychaintwin.checker.emf.BOMChecker;
import com.quanotec.supplychaintwin.checker.emf.CapacityUnitEmfChecker;
import com.quanotec.supplychaintwin.checker.emf.DeliveryCapacityRecordChecker;
import com.quanotec.supplychaintwin.checker.emf.DemandEmfChecker;
import com.quanotec.supplychaintwin.checker.emf.DemandForecastEmfChecker;
import com.quanotec.supplychaintwin.checker.emf.EMFChecker;
import com.quanotec.supplychaintwin.checker.emf.ForecastLoadingRuleChecker;
import com.quanotec.supplychaintwin.checker.emf.KnownDemandEmfChecker;
import com.quanotec.supplychaintwin.checker.emf.LinkCapacityRecordChecker;
import com.quanotec.supplychaintwin.checker.emf.LinksChecker;
import com.quanotec.supplychaintwin.checker.emf.PlannedUnavailabilityChecker;
import com.quanotec.supplychaintwin.checker.emf.PlantChecker;
import com.quanotec.supplychaintwin.checker.emf.ProcessingCenterChecker;
import com.quanotec.supplychaintwin.checker.emf.ProductGroupsChecker;
import com.quanotec.supplychaintwin.checker.emf.ProductionParametersRecordChecker;
import com.quanotec.supplychaintwin.checker.emf.RuleChecker;
import com.quanotec.supplychaintwin.checker.emf.ScenarioFieldsChecker;
import com.quanotec.supplychaintwin.checker.emf.ShipmentRuleChecker;
import com.quanotec.supplychaintwin.checker.emf.SourcingRuleChecker;
import com.quanotec.supplychaintwin.checker.emf.SupplierProductChecker;
import com.quanotec.supplychaintwin.checker.internal.AbstractProductsChecker;
import com.quanotec.supplychaintwin.checker.model.CapacityUnitChecker;
import com.quanotec.supplychaintwin.checker.model.CustomersIncomingLinksChecker;
import com.quanotec.supplychaintwin.checker.model.ModelBasedChecker;
import com.quanotec.supplychaintwin.checker.model.PlantRawMaterialChecker;
import com.quanotec.supplychaintwin.checker.model.TOCInitialTSLChecker;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.UnhandledExceptionProblem;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Model;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public abstract class ScenarioChecker<T extends Scenario, M extends Model> {

    /**
     * An instance field, so each checker object builds its own list; checkers run in this order
     * within a phase.
     */
    protected final List<EMFChecker<T>> EMF_CHECKERS = List.of(
            new ScenarioFieldsChecker(),
            new LinksChecker(),
            new DemandEmfChecker(),
            new KnownDemandEmfChecker(),
            new DemandForecastEmfChecker(),
            new CapacityUnitEmfChecker(),
            new RuleChecker(),
            new ForecastLoadingRuleChecker(),
            new PlannedUnavailabilityChecker(),
            new DeliveryCapacityRecordChecker(),
            new LinkCapacityRecordChecker(),
            new ShipmentRuleChecker(),
            new SourcingRuleChecker(),
            new AbstractProductsChecker(),
            new SupplierProductChecker(),
            new ProductionParametersRecordChecker(),
            new PlantChecker(),
            new ProcessingCenterChecker(),
            new ProductGroupsChecker(),
            new BOMChecker()
    );

    /**
     * Only these run after a new model has been built, and only in the phases that reach
     * model-based checks.
     */
    protected final List<ModelBasedChecker<M>> MODEL_BASED_CHECKERS = List.of(
            new CapacityUnitChecker(),
            new CustomersIncomingLinksChecker(),
            new TOCInitialTSLChecker(),
            new PlantRawMaterialChecker()
    );

    /**
     * Constant false, so the timing printouts are switched off.
     */
    private final boolean debugEnabled = false;
    /**
     * Receives a "Starting <name>" message before each check, whatever the debug setting.
     */
    private final Consumer<String> checkNameConsumer;
    private final BooleanSupplier checkCancelled;
    private final CheckerMode checkerMode;

    protected ScenarioChecker(Consumer<String> checkNameConsumer, BooleanSupplier checkCancelled, CheckerMode checkerMode) {
        this.checkNameConsumer = checkNameConsumer;
        this.checkCancelled = checkCancelled;
        this.checkerMode = checkerMode;
    }

    protected abstract List<EMFChecker<T>> getEmfCheckers();

    protected abstract List<ModelBasedChecker<M>> getModelBasedCheckers();

    protected abstract M createModel(T scenario);

    /**
     * The given model supplies only its scenario; model-based checks run on a newly created model,
     * not on this one.
     */
    public Problems check(M model) {
        if (debugEnabled) {
            System.out.println("--- Scenario check started ---");
        }
        long startTime = System.currentTimeMillis();

        Problems problemsContainer = new Problems();

        // An unchecked cast: a scenario of the wrong subtype fails only when a checker uses it.
        T scenario = (T) model.getScenario();
        runScenarioBasedChecks(scenario, problemsContainer);
        // Model-based checks run only if the scenario-based checks found no errors.
        if (!problemsContainer.hasErrors()) {
            runModelBasedChecksWithNewModel(scenario, problemsContainer);
        }

        if (debugEnabled) {
            long stopTime = System.currentTimeMillis();
            long elapsedTime = stopTime - startTime;
            System.out.println("--- Scenario check finished (%s ms) ---".formatted(elapsedTime));
        }
        return problemsContainer;
    }

    /**
     * Runs only the first phase, so it can report errors without building a model.
     */
    public Problems runScenarioBasedChecks(T scenario) {
        Problems problemsContainer = new Problems();
        runScenarioBasedChecks(scenario, problemsContainer);
        return problemsContainer;
    }

    /**
     * Skips the scenario phase and its error gate, so models are built even from a scenario that
     * has errors.
     */
    public Problems runModelBasedChecks(T scenario) {
        Problems problemsContainer = new Problems();
        runModelBasedChecksWithNewModel(scenario, problemsContainer);
        return problemsContainer;
    }

    /**
     * Same flow as check(M), but no model is needed on entry.
     */
    public <K extends T> Problems check(K scenario) {
        Problems problemsContainer = new Problems();
        runScenarioBasedChecks(scenario, problemsContainer);
        if (!problemsContainer.hasErrors()) {
            runModelBasedChecksWithNewModel(scenario, problemsContainer);
        }
        return problemsContainer;
    }

    private void runScenarioBasedChecks(T scenario, Problems problemsContainer) {
        for (EMFChecker<T> checker : getEmfCheckers()) {
            // The mode filter comes before the cancellation poll, so a skipped checker does not
            // poll cancellation.
            if (!checker.shouldRunInCheckerMode(checkerMode)) {
                continue;
            }
            // Cancellation stops the remaining checkers but keeps the problems already recorded.
            if (checkCancelled.getAsBoolean()) break;
            execAndPrintElapsedTime(checker, scenario, problemsContainer);
        }
    }

    private void runModelBasedChecksWithNewModel(T scenario, Problems problemsContainer) {
        // Returns before the model is built if cancelled, avoiding the cost of model creation.
        if (checkCancelled.getAsBoolean()) return;
        M model = createModel(scenario);
        // Passes a no-op consumer and a supplier that always returns false. Each exception
        // reported through the handler becomes an UnhandledExceptionProblem on the scenario, so
        // initialization failures are recorded instead of being thrown. This step runs before
        // every model checker, even if none of them is enabled in the current mode.
        execAndPrintElapsedTime(() -> model.initializeProdLocDescriptors(
                s -> {}, () -> false,
                ex -> problemsContainer.addProblem(new UnhandledExceptionProblem(
                        ProblemCategory.UNHANDLED_EXCEPTION_PROBLEM, "", scenario, ex))
                ),
                "Prod-loc descriptors init");
        for (ModelBasedChecker<M> checker : getModelBasedCheckers()) {
            if (!checker.shouldRunInCheckerMode(checkerMode)) {
                continue;
            }
            if (checkCancelled.getAsBoolean()) break;
            execAndPrintElapsedTime(checker, model, problemsContainer);
        }
    }

    private void execAndPrintElapsedTime(EMFChecker<T> checker, T scenario, Problems problemsContainer) {
        execAndPrintElapsedTime(() -> checker.check(scenario, problemsContainer), checker.getClass().getSimpleName());
    }

    /**
     * Uses a raw type so that any model passes; generic types are not checked here.
     */
    private void execAndPrintElapsedTime(ModelBasedChecker checker, Model model, Problems problemsContainer) {
        execAndPrintElapsedTime(() -> checker.check(model, problemsContainer), checker.getClass().getSimpleName());
    }

    /**
     * No exception handling here, so an exception thrown by a checker ends the whole check and no
     * container is returned.
     */
    private void execAndPrintElapsedTime(Runnable runnable, String name) {
        checkNameConsumer.accept("Starting " + name);
        long startTime = System.currentTimeMillis();
        if (debugEnabled) {
            System.out.println("%s\tSTARTED".formatted(name));
        }
        runnable.run();
        if (debugEnabled) {
            long stopTime = System.currentTimeMillis();
            long elapsedTime = stopTime - startTime;
            System.out.println("%s\tFINISHED (%s ms)".formatted(name, elapsedTime));
        }
    }

}

/*
 * Simulates one scenario on its own engine and tracks the run through a status that moves from
 * NOT_STARTED to IN_PROGRESS and then to FINISHED, or to INTERRUPTED if stop is called while the
 * engine runs. A caller sets the scenario and any loading errors, then calls run. run builds the
 * model through the subclass hook, runs the engine and gathers the errors from loading, from
 * initialization and from the engine. getCompletedFraction reports progress from engine time.
 * resetAfterStop puts the object back to NOT_STARTED so run can start again.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public abstract class AbstractExperiment<M extends Model, MA extends Mapping, S extends Scenario> {

  public static enum Status {
    NOT_STARTED, IN_PROGRESS, INTERRUPTED, FINISHED;
  }

  private Status status = Status.NOT_STARTED;
  private M model;
  private S scenario;
  /**
   * Starts as an empty immutable list and is replaced by setScenarioLoadingErrors; run builds no
   * model while it is non-empty, and resetAfterStop leaves it untouched.
   */
  private List<Exception> scenarioLoadingErrors = List.of();
  private Engine engine;
  private LocalDateTime scenarioBeginDate;
  private LocalDateTime scenarioEndDate;
  private String scenarioName;
  private FinancialStats modelStats;
  private List<Exception> initializeExceptions = new ArrayList<>();
  private List<Exception> engineExceptions = new ArrayList<>();

  protected abstract Pair<M, MA> createModelAndMapping(S scenario, Engine engine);

  protected final FinancialStats createModelStats(Model model) {
    return new FinancialStats(model);
  }

  public FinancialStats getModelStats() {
    return modelStats;
  }

  public synchronized Status getStatus() {
    return status;
  }

  private synchronized void setStatus(Status status) {
    this.status = status;
  }

  public synchronized M getModel() {
    return model;
  }

  /**
   * The dates and name are copied into fields so they stay readable after dispose clears the
   * scenario; a null scenario keeps the previously copied values.
   */
  public void setScenario(S scenario) {
    this.scenario = scenario;
    if (scenario != null) {
      scenarioBeginDate = scenario.getBeginDate();
      scenarioEndDate = scenario.getEndDate();
      scenarioName = scenario.getName();
    }
  }

  public void setScenarioLoadingErrors(List<ScenarioError> errors) {
    this.scenarioLoadingErrors = errors.stream().map(e -> new Exception(e.toString())).toList();
  }

  protected Scenario getScenario() {
    return scenario;
  }

  public String getScenarioName() {
    return scenarioName;
  }

  public LocalDateTime getScenarioBeginDate() {
    return scenarioBeginDate;
  }

  public LocalDateTime getScenarioEndDate() {
    return scenarioEndDate;
  }

  /**
   * Sets INTERRUPTED before stopping the engine, because run changes the status to FINISHED only
   * while it is still IN_PROGRESS.
   */
  public void stop() {
    if (this.engine != null && this.engine.isRunning()) {
      setStatus(Status.INTERRUPTED);
      this.engine.stop();
    }
  }

  public void resetAfterStop() {
    this.model = null;
    this.scenario = null;
    scenarioBeginDate = null;
    scenarioEndDate = null;
    scenarioName = null;
    this.engine = null;
    this.modelStats = null;
    initializeExceptions.clear();
    engineExceptions.clear();
    setStatus(Status.NOT_STARTED);
  }

  /**
   * Each call makes a new engine with exception catching on, so errors during the run are
   * collected instead of thrown. Errors from the subclass hook are recorded and printed rather
   * than propagated.
   */
  private void initialize() {
    engine = new Engine();
    engine.setCatchExceptions(true);
    initializeExceptions.clear();
    engineExceptions.clear();
    try {
      Pair<M, MA> modelAndMapping = createModelAndMapping(scenario, engine);
      model = modelAndMapping.first;
      modelStats = createModelStats(model);
    } catch (Exception e) {
      initializeExceptions.add(e);
      e.printStackTrace();
    }
  }

  /**
   * modelStats is assigned only after the model was built, so a non-null value marks a successful
   * initialize.
   */
  private boolean isInitialized() {
    if (modelStats != null) {
      return true;
    }
    return false;
  }
  
  public List<Exception> getExceptions() {
    return Utils.union(scenarioLoadingErrors, initializeExceptions, engineExceptions);
  }

  public synchronized void dispose() {
    model = null;
    scenario = null;
    engine = null;
    if (this.modelStats != null) {
      modelStats.disposeModelObject();
    }
  }
  
  protected void beforeExperimentStarted() {
    
  }
  
  protected void afterExperimentCompleted() {
    
  }

  public void run() {
    run(() -> false);
  }

  /**
   * Acts only from NOT_STARTED, so a second call does nothing until resetAfterStop. Without a
   * scenario, or with loading errors, it finishes at once and builds no model.
   */
  public void run(Supplier<Boolean> stopped) {
    if (getStatus() != Status.NOT_STARTED) {
      return;
    }
    if (scenario == null || !scenarioLoadingErrors.isEmpty()) {
      setStatus(Status.FINISHED);
      return;
    }
    setStatus(Status.IN_PROGRESS);
    beforeExperimentStarted();
    initialize();
    // A missing model with recorded initialization errors ends quietly as a failure; a missing
    // model with no error means the hook returned none, which is thrown.
    if (model == null) {
      setStatus(Status.FINISHED);
      if (!initializeExceptions.isEmpty()) {
        return;
      }
      throw new RuntimeException(
          "AbstractExperiment::run: model is null after 'initialize()', experiment will NOT be executed.");
    }
    model.setStopped(stopped);
    engine.setFastMode(true);
    engine.run(true);
    engineExceptions = engine.getExceptions();
    afterExperimentCompleted();
    // Keeps INTERRUPTED when stop was called during the engine run.
    if (getStatus() == Status.IN_PROGRESS) {
      setStatus(Status.FINISHED);
    }
  }
  
  /**
   * Checks run in order: FINISHED gives 1, no engine or no stats gives 0, and any error gives 1,
   * so failed runs count as done; otherwise engine time and the engine time of the scenario end
   * date go to xidz.
   */
  public synchronized double getCompletedFraction() {
    if (getStatus() == Status.FINISHED) {
      return 1.0;
    }
    if (engine == null || !isInitialized()) {
      return 0.0;
    }
    if (!getExceptions().isEmpty()) {
      return 1.0;
    }
    return Utils.xidz(engine.time(), engine.dateToTime(scenarioEndDate), 1.0);
  }
}

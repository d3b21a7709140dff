/*
 * Runs the table's replicated experiments and shows their progress. runScenarios asks for
 * confirmation when logging is off, then wraps the run in a logging session. runScenariosInternal
 * may offer limited memory use, creates the subclass's runner and shows a progress dialog whose
 * rows are suppliers the dialog re-reads. While experimentsRunning is true, updateTable
 * reschedules itself every second to refresh the table; clearing the flag after the dialog returns
 * ends that chain. invalidateDateRange widens the perspective's time window to cover every
 * experiment's begin and end dates.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.desktop.ui.dialogs.ProgressDialogWithTable;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.ExperimentRunner;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;
import com.quanotec.utils.format.Formats;

import jakarta.inject.Inject;

import java.awt.Color;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Part which shows replicated experiments in a table view, lets the user set the replications count
 * and runs the experiments with a progress dialog.
 *
 * @param <E> type of the replicated experiments shown in the table
 */
public abstract class AbstractReplicatedAnalysisPart<E extends ReplicatedExperiment<?>> extends AbstractAnalysisPart<E> {
  
  /**
   * Delay in milliseconds between table refreshes during a run; updateTable reschedules itself
   * with this same value.
   */
  private static final int TABLE_UPDATE_INTERVAL_MS = 1000;

  /**
   * Header of the column added by addReplicationsColumns that shows failed replications against
   * the total.
   */
  public static final String ERRORS_COLUMN_NAME = "Errors";

  @Inject protected AppStateLogging appStateLogging;

  /**
   * Number of replications per experiment; updateReplicationsCount keeps it at 1 or more, and the
   * status and error columns show it as the total.
   */
  protected int replicationsCount = 1;


  protected abstract void onReplicationsCountChange();
  
  protected abstract String getFirstScenarioFolder();
  
  protected abstract ExperimentRunner<?> createExperimentRunner();

// ------------------------------------------- config -------------------------------------
  protected void addReplicationsColumns(TableView<E> tableView) {
    // The background passes dodgerBlue weighted by the completed fraction and white weighted by
    // the rest to Accumulator.of. The text reads completed over total, for example "3 / 10", and
    // gains a third part such as "3 / 10 / 2 errors" only when some replications failed.
    tableView.column(e -> e.getCompletedExperimentsCount())
        .name(Messages.messages().RUN_STATUS)
          .width(120)
          .backgroundColor((experiment, cell) -> Accumulator.of(Colors.dodgerBlue, experiment.getCompletedFraction(), Color.white, 1d - experiment.getCompletedFraction()))
          .tooltip(Messages.messages().tooltip_ABSTRACT_ANALYSIS_RUN_STATUS)
          .font(e -> getSimpleFont(e))
          .tooltip(Messages.messages().TOOLTIP_EXP_COMPLETE_TOTAL_FAILED)
          .format((experiment, cell) -> experiment.getCompletedExperimentsCount()
                + " / " + getReplicationsCount() +
                  (experiment.getFailedExperimentsCount() == 0 ? "" : " / " + experiment.getFailedExperimentsCount() + " errors"));
    // The background turns red once at least one replication has failed, so failures stand out
    // even while the run continues.
    tableView.column(e -> e.getFailedExperimentsCount())
      .name(ERRORS_COLUMN_NAME)
      .format((experiment, cell) -> experiment.getFailedExperimentsCount() + " / " + getReplicationsCount())
      .tooltip(Messages.messages().TOOLTIP_FAILED_VS_TOTAL)
      .backgroundColor(e -> e.getFailedExperimentsCount() > 0 ? Color.RED : Colors.WHITE);
  }
  
  /**
   * The text is parsed as a double and truncated, so "2.7" becomes 2 and "-3" is raised to 1. Text
   * that does not parse keeps the previous count. The field is always rewritten with the stored
   * count, so the user sees the value actually in use.
   */
  protected void updateReplicationsCount(Text text) {
    var replicationsText = text.getText();
    try {
      int value = (int) Double.parseDouble(replicationsText);
      replicationsCount = Math.max(1, value);
    } catch (Exception exception) {}
    text.setText(String.valueOf(replicationsCount));
    tableView.refresh();
  }
  
  /**
   * Enter stores the typed value and then calls setReplicationsCount, so the subclass hook fires
   * after the popup closes. Escape closes the popup and leaves the count unchanged.
   */
  private void addKeyListener(Text control, Shell shell) {
    control.addKeyListener(KeyListener.keyReleasedAdapter(e -> {
      boolean closeFlag = false;
      boolean escClicked = false;
      if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
        closeFlag = true;
      } else if (e.keyCode == SWT.ESC) {
        closeFlag = true;
        escClicked = true;
      }
      if (closeFlag) {
        // The value is read before the shell is disposed, because SWT widgets cannot be read after
        // disposal.
        if (!escClicked) {
          updateReplicationsCount(control);
        }
        shell.close();
        shell.dispose();
        if (!escClicked) {
          setReplicationsCount(replicationsCount);
        }
      }
    }));
  }
  
  /**
   * The item shows both the icon and the label text, and a click opens the replications popup.
   */
  protected void addSetReplicationsToolItem(ToolBar toolBar) {
    ToolItem replicationsToolItem = ToolbarUtils.addCommandItem(
        toolBar,
        IconsMapping.getImage("/icons/replications.png"),
        Messages.messages().SET_REPLICATIONS,
        this::onReplicationsToolItemClicked
    );
    replicationsToolItem.setText(Messages.messages().SET_REPLICATIONS);
  }
  
  /**
   * Builds a modal popup with a label and a text field. Enter, or moving focus away from the
   * field, normalizes the typed value in place; the listener from addKeyListener closes the popup
   * and commits the value.
   */
  private void onReplicationsToolItemClicked() {
    Shell shellLocal = new Shell(SWT.APPLICATION_MODAL);
    shellLocal.setSize(250, 20);
    shellLocal.setText("");
    shellLocal.setBackground(new org.eclipse.swt.graphics.Color(shellLocal.getDisplay(), 255, 255, 255));
    shellLocal.setLayout(new FillLayout());
    Label beginLabel = new Label(shellLocal, SWT.NONE);
    beginLabel.setText(Messages.messages().REPLICATIONS);
    beginLabel.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
    initFormData(beginLabel, null, null, 10, 100);
    Text replicationsCountText = new Text(shellLocal, SWT.BORDER);
    initFormData(replicationsCountText, null, beginLabel, 5, 100);
    replicationsCountText.addKeyListener(KeyListener.keyPressedAdapter(e -> {
      if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
        updateReplicationsCount(replicationsCountText);
      }
    }));
    replicationsCountText.addFocusListener(FocusListener.focusLostAdapter(e -> {
      updateReplicationsCount(replicationsCountText);
    }));
    replicationsCountText.forceFocus();
    replicationsCountText.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
    // Fills the field with the current count before the user types, so Enter on its own keeps the
    // existing value.
    updateReplicationsCount(replicationsCountText);
    addKeyListener(replicationsCountText, shellLocal);
    shellLocal.open();
    // The popup is moved to the mouse pointer only after it opens.
    shellLocal.setLocation(Display.getCurrent().getCursorLocation());
  }


  /**
   * With no left anchor the control spans offsets 10 to 10 plus size from the parent's left edge;
   * with an anchor it starts 5 pixels after that anchor. Height is fixed only for buttons.
   */
  private void initFormData(Control control, Control topAnchor, Control leftAnchor, int verticalGap, int size) {
    FormData formData = new FormData();
    formData.top = topAnchor == null ? new FormAttachment(0, verticalGap) : new FormAttachment(topAnchor, verticalGap);
    formData.left = leftAnchor == null ? new FormAttachment(0, 10) : new FormAttachment(leftAnchor, 5);
    formData.right = leftAnchor == null ? new FormAttachment(0, 10 + size) : new FormAttachment(leftAnchor, 5 + size);
    formData.width = size;
    if (control instanceof Button) {
      formData.height = size;
    }
    control.setLayoutData(formData);
  }

  
  /**
   * Unlike updateReplicationsCount, which writes the field directly, this setter also notifies the
   * subclass through onReplicationsCountChange.
   */
  protected void setReplicationsCount(int replicationsCount) {
    this.replicationsCount = replicationsCount;
    onReplicationsCountChange();
  }

  protected int getReplicationsCount() {
    return replicationsCount;
  }
  
  /**
   * Nothing runs when the table is empty. When logging is disabled, the run continues only if the
   * user picks the first button, index 0, which is the run-without-logging choice.
   */
  protected void runScenarios() {
    // Pre-check if allowed to run
    boolean allowedToRun = !getTableExperiments().isEmpty();
    if (allowedToRun && !appStateLogging.getLoggingSettings().isLoggingEnabled()) {
      MessageDialog messageDialog = new MessageDialog(
          new Shell(),
          Messages.messages().LOGGING_IS_DISABLED,
          null,
          Messages.messages().LOGGING_IS_DISABLED_DESCRIPTION,
          MessageDialog.INFORMATION,
          2,
          new String[] {
            Messages.messages().YES_RUN_WITHOUT_LOGGING,
            Messages.messages().button_cancel
          }
      );
      allowedToRun &= messageDialog.open() == 0;
    }
    if (allowedToRun) {
      // Actual scenarios run
      appStateLogging.startLoggingSessionIfLoggingIsEnabled(this::getFirstScenarioFolder); //initialize logging, if available
      runScenariosInternal();
      appStateLogging.closeLoggingSession(); //finalize logging
    }
  }
  
  private void runScenariosInternal() {
    var replicatedExperiments = getTableExperiments();
    // The flag is set before the first timer is scheduled, so the first updateTable tick keeps
    // rescheduling.
    experimentsRunning = true;
    Display.getDefault().timerExec(TABLE_UPDATE_INTERVAL_MS, this::updateTable);
    if (!replicatedExperiments.isEmpty()) {
      if (isUseMemoryUsagePolicies()) {
        // Counts individual replications across all experiments in the table. For example, 5
        // experiments with 20 replications each gives 100, which reaches the threshold and, under
        // NORMAL, asks the user to switch to LIMITED.
        int experimentsToRun = replicatedExperiments.stream().mapToInt(exp -> exp.getExperiments().size()).sum();
        if (experimentsToRun >= 100 && memoryUsage == MemoryUsagePolicy.NORMAL) { //suggest setting limited memory usage for large runs
          if (MessageDialog.openConfirm(
                null,
                 Messages.messages().MEMORY_USAGE_SETUP_FOR + " " + experimentsToRun + " " + Messages.messages().EXPERIMENTS_TO_RUN,
                 Messages.messages().MEMORY_USAGE_WARNING + "." + System.lineSeparator() + System.lineSeparator() +
                   Messages.messages().LIMITED_MEMORY_TRADEOFF + "." + System.lineSeparator() + System.lineSeparator() +
                   Messages.messages().ACTIVATE_LIMITED_MEMORY_USAGE
            )
          ) {
            setMemoryUsage(MemoryUsagePolicy.LIMITED);
          }
        }
      } else {
        // When memory usage policies are not in use, the policy is reset to NORMAL.
        setMemoryUsage(MemoryUsagePolicy.NORMAL);
      }
      final ExperimentRunner<?> experimentRunner = createExperimentRunner();
      // The dialog's task first registers the indicator rows and then runs the experiments; the
      // cancel button interrupts the runner.
      ProgressDialogWithTable
          .builder(Messages.messages().RUNNING_SCENARIOS, () -> {
            addProgressDialogTableIndicators(experimentRunner);
            experimentRunner.runExperiments(this::consumeExperimentProgress, false);
          })
          .firstColumnName(Messages.messages().STATS_INDICATOR)
          .secondColumnName(Messages.messages().SIMULATION_STATS_obj_INDICATOR_col_VALUE)
          .style(ProgressDialogWithTable.Style.DEFINITE)
          .cancelButton(experimentRunner::interrupt)
          .showDialog();
      // After the dialog returns, listeners are notified. experimentsRunning is cleared so
      // updateTable stops rescheduling, and the table is refreshed one last time.
      notifyAboutChangedReplicatedExperiments();
      experimentsRunEnd = true;
      experimentsRunning = false;
      tableView.updateContent();
      tableView.updateView();
    }
  }
  

  /**
   * With no experiments both ends of the window are cleared. Otherwise the begin date moves
   * earlier and the end date later to include each experiment. Because the end test uses !isAfter,
   * an equal end date is also written again.
   */
  protected void invalidateDateRange() {
    if (getTableExperiments().isEmpty()) {
      appStatePerspective.setBeginTimeWindow(null, modelService, application);
      appStatePerspective.setEndTimeWindow(null, modelService, application);
    }
    for (E experiment: getTableExperiments()) {
      LocalDateTime beginDate = experiment.getBeginDate();
      LocalDateTime endDate = experiment.getEndDate();
      if (appStatePerspective.getBeginTimeWindow() == null || appStatePerspective.getBeginTimeWindow().isAfter(beginDate)) {
        appStatePerspective.setBeginTimeWindow(beginDate, modelService, application);
      }
      if (appStatePerspective.getEndTimeWindow() == null || !appStatePerspective.getEndTimeWindow().isAfter(endDate)) {
        appStatePerspective.setEndTimeWindow(endDate, modelService, application);
      }
    }
  }

  private void consumeExperimentProgress(ExperimentRunner.ExperimentProgress experimentProgress) {
    //No need to update progress dialog indicators table rows manually, use suppliers-based mechanism instead
  }
  
  /**
   * Each row is a label plus a supplier that the dialog evaluates to refresh its value. The start
   * time is taken once, when the rows are registered, and every elapsed and remaining time is
   * measured from it.
   */
  private void addProgressDialogTableIndicators(final ExperimentRunner<?> experimentRunner) {
    final long startedTimeMillis = System.currentTimeMillis();
    //Percent progress
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
          Messages.messages().COMPLETED + ":",
          () -> {
            // Passes the sum of the completed fractions and the experiment count to zidz; the same
            // value also sets the dialog's progress bar.
            double progress = Utils.zidz(
                getTableExperiments().stream()
                  .mapToDouble(ReplicatedExperiment::getCompletedFraction)
                  .sum(),
                getTableExperiments().size()
            );
            ProgressDialogWithTable.setProgress(progress);
            return Formats.getDefaultFormats().percent(progress);
          }
        )
    );
    //Completed experiments count
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
          Messages.messages().COMPLETED_EXPERIMENTS + ":",
          () -> String.valueOf(experimentRunner.getCompletedExperimentsCount())
        )
    );
    //Total experiments count
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
            Messages.messages().TOTAL_EXPERIMENTS + ":",
            () -> String.valueOf(experimentRunner.getExperimentsCount())
        )
    );
    //Elapsed time
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
          Messages.messages().ELAPSED_TIME + ":",
          () -> durationFormat(System.currentTimeMillis() - startedTimeMillis)
        )
    );
    //Remaining time
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
          Messages.messages().REMAINING_TIME + ":",
          () -> {
            // The row shows the estimating message until the runner reports a nonzero RAM estimate
            // per experiment.
            if (experimentRunner.getRamPerOneExperimentEstimateMB() == 0) {
              return Messages.messages().ESTIMATING;
            } else {
              double progress = Utils.zidz(
                  getTableExperiments().stream()
                    .mapToDouble(ReplicatedExperiment::getCompletedFraction)
                    .sum(),
                  getTableExperiments().size()
              );
              long elapsedTimeMillis = System.currentTimeMillis() - startedTimeMillis;
              // The total time is extrapolated from progress. For example, 60 s elapsed at
              // progress 0.25 gives 240 s in total, so 180 s remain.
              long remainingTimeMillis = (long) (elapsedTimeMillis/progress - elapsedTimeMillis);
              return durationFormat(remainingTimeMillis);
            }
          }
        )
    );
    //Concurrently running experiments count
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
          Messages.messages().CONCURRENTLY_RUNNING_EXPERIMENTS + ":",
          () -> String.valueOf(experimentRunner.getCurrentlyRunningExperimentsCount())
        )
    );
    //Max allowed concurrent experiments
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
            Messages.messages().CONCURRENT_EXPERIMENTS_LIMIT_CPU_COUNT + ":",
            () -> String.valueOf(ExperimentRunner.getMaxConcurrentExperiments())
        )
    );
    //RAM usage
    ProgressDialogWithTable.addTableRow(
        ProgressDialogWithTable.TableRowContentProvider.of(
            Messages.messages().RAM_USAGE + ":",
            () -> ExperimentRunner.getRamUsageMessage()
        )
    );
    // Shows the runner's RAM estimate per experiment in MB, or the estimating message while that
    // estimate is 0.
    ProgressDialogWithTable.addTableRow(
      ProgressDialogWithTable.TableRowContentProvider.of(
          Messages.messages().RAM_PER_ONE_EXPERIMENT + ":",
          () -> {
            if (experimentRunner.getRamPerOneExperimentEstimateMB() == 0) {
              return Messages.messages().ESTIMATING;
            } else {
              return String.valueOf(experimentRunner.getRamPerOneExperimentEstimateMB()) + " " + Messages.messages().MB;
            }
          }
          ));
  }
  
  /**
   * Refreshes the table content periodically while experiments are running.
   */
  private void updateTable() {
    // Each tick updates the table content on the display thread and reschedules itself only while
    // experimentsRunning is true.
    if (experimentsRunning) {
      Display.getDefault().syncExec(() -> tableView.updateContent());
      Display.getDefault().timerExec(TABLE_UPDATE_INTERVAL_MS, this::updateTable);
    }
  }
 
  /**
   * The result is HH:MM:SS when at least one full hour has passed, with days dropped so hours wrap
   * at 24, and MM:SS otherwise. For example, 3,725,000 ms gives 01:02:05 and 90,000 ms gives
   * 01:30.
   */
  private String durationFormat(long millis) {
    long hoursCount = 0, minutesCount = 0, secondsCount = 0;
    hoursCount = TimeUnit.MILLISECONDS.toHours(millis) -
        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis));
    minutesCount = TimeUnit.MILLISECONDS.toMinutes(millis) -
        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
    secondsCount = TimeUnit.MILLISECONDS.toSeconds(millis) -
        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
    if (TimeUnit.MILLISECONDS.toHours(millis) > 0) {
      return String.format("%02d:%02d:%02d", hoursCount, minutesCount, secondsCount);
    } else {
      return String.format("%02d:%02d", minutesCount, secondsCount);
    } 
  }
  
}

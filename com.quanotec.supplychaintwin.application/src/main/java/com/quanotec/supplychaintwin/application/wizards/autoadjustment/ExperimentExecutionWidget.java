/*
 * Builds a two-column status panel that starts and stops a RuleExperimentRunner and shows its
 * progress, concurrency, per-experiment estimates and RAM usage. The start button runs
 * before-start handlers, switches the buttons and starts a refresh loop that re-reads runner
 * counters every second until the status is FINISHED or CANCEL_PRESSED. A separate loop refreshes
 * the RAM label for as long as that label exists. Status changes reported by the runner are pushed
 * to the UI through Display.asyncExec, and results-ready handlers run when a run finishes or is
 * cancelled. setRuleExperimentRunner must be called before either button is used, since both read
 * the runner.
 */
package com.quanotec.supplychaintwin.application.wizards.autoadjustment;

import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.ExperimentRunner;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

public class ExperimentExecutionWidget {

    /**
     * Column widths are unscaled and go through DisplayUtils.getRelativeSize wherever they are
     * used, whereas ROW_HEIGHT is scaled once here.
     */
    private final static int FIRST_COLUMN_WIDTH = 180;
    private final static int SECOND_COLUMN_WIDTH = 450;
    private final static int ROW_HEIGHT = DisplayUtils.getRelativeSize(25);
    /**
     * Shared period for both self-rescheduling refresh loops: progress and RAM usage.
     */
    private final static int UI_UPDATE_INTERVAL_MS = 1000;
    private Button btnStartAdjustment;
    private ProgressBar progressBar;
    private Label labelStatus;
    private Label progressLabel;
    private Label labelConcurrentExperiments;
    private Label labelRamPerOneExperiment;
    private Label labelSecondsPerOneExperiment;
    private Label labelRamUsage;
    private Button btnCancel;
    /**
     * Run in order at the start of each adjustment, before the buttons change or the runner
     * starts.
     */
    private List<Runnable> beforeStartHandlers = new ArrayList<>();
    /**
     * Run whenever the runner reports FINISHED or CANCEL_PRESSED, on whatever thread delivers that
     * status.
     */
    private List<Runnable> experimentResultsReadyHandlers = new ArrayList<>();
    /**
     * Null until setRuleExperimentRunner; the start, cancel and status paths dereference it
     * without a check.
     */
    private RuleExperimentRunner ruleExperimentRunner;

    public ExperimentExecutionWidget(Composite parent) {
        parent.setLayout(new FormLayout());
        // Each row pairs a title in the first column with a value control in the second, and both
        // are attached below the previous row's title label, so the columns stay aligned row by
        // row.
        Label labelStatusTitle = new Label(parent, SWT.NONE);
        labelStatusTitle.setText(Messages.messages().EXPERIMENT_EXECUTION_WIDGET_STATUS + ":");
        labelStatusTitle.setLayoutData(firstColumnFormData(null));
        labelStatus = new Label(parent, SWT.NONE);
        labelStatus.setLayoutData(secondColumnFormData(null));
        Label labelConcurrentExperimentsTitle = new Label(parent, SWT.NONE);
        labelConcurrentExperimentsTitle.setText(
                Messages.messages().EXPERIMENT_EXECUTION_WIDGET_OF_RUNNING_EXPERIMENTS + ":");
        labelConcurrentExperimentsTitle.setLayoutData(firstColumnFormData(labelStatusTitle));
        labelConcurrentExperiments = new Label(parent, SWT.NONE);
        labelConcurrentExperiments.setLayoutData(secondColumnFormData(labelStatusTitle));
        Label labelRamPerOneExperimentTitle = new Label(parent, SWT.NONE);
        labelRamPerOneExperimentTitle.setText(
                Messages.messages().EXPERIMENT_EXECUTION_WIDGET_EST_RAM_PER_EXPERIMENT + ":");
        labelRamPerOneExperimentTitle.setLayoutData(firstColumnFormData(labelConcurrentExperimentsTitle));
        labelRamPerOneExperiment = new Label(parent, SWT.NONE);
        labelRamPerOneExperiment.setLayoutData(secondColumnFormData(labelConcurrentExperimentsTitle));
        Label labelSecondsPerOneExperimentTitle = new Label(parent, SWT.NONE);
        labelSecondsPerOneExperimentTitle.setText(
                Messages.messages().EXPERIMENT_EXECUTION_WIDGET_EST_SECONDS_PER_EXPERIMENT + ":");
        labelSecondsPerOneExperimentTitle.setLayoutData(firstColumnFormData(labelRamPerOneExperimentTitle));
        labelSecondsPerOneExperiment = new Label(parent, SWT.NONE);
        labelSecondsPerOneExperiment.setLayoutData(secondColumnFormData(labelRamPerOneExperimentTitle));
        Label labelRamUsageTitle = new Label(parent, SWT.NONE);
        labelRamUsageTitle.setText(Messages.messages().EXPERIMENT_EXECUTION_WIDGET_RAM_USAGE + ":");
        labelRamUsageTitle.setLayoutData(firstColumnFormData(labelSecondsPerOneExperimentTitle));
        labelRamUsage = new Label(parent, SWT.NONE);
        labelRamUsage.setLayoutData(secondColumnFormData(labelSecondsPerOneExperimentTitle));
        Label labelProgressTitle = new Label(parent, SWT.NONE);
        labelProgressTitle.setText(Messages.messages().EXPERIMENT_EXECUTION_WIDGET_OF_ANALYSED_PARAMETER_SETS + ":");
        labelProgressTitle.setLayoutData(firstColumnFormData(labelRamUsageTitle));
        progressLabel = new Label(parent, SWT.NONE);
        progressLabel.setLayoutData(secondColumnFormData(labelRamUsageTitle));
        Label labelProgressBarTitle = new Label(parent, SWT.NONE);
        labelProgressBarTitle.setText(Messages.messages().EXPERIMENT_EXECUTION_WIDGET_PROGRESS + ":");
        labelProgressBarTitle.setLayoutData(firstColumnFormData(labelProgressTitle));
        progressBar = new ProgressBar(parent, SWT.NONE);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setLayoutData(secondColumnFormData(labelProgressTitle));
        btnStartAdjustment = new Button(parent, SWT.NONE);
        btnStartAdjustment.setText(Messages.messages().EXPERIMENT_EXECUTION_WIDGET_START_ADJUSTMENT);
        btnStartAdjustment.addSelectionListener(SelectionListener.widgetSelectedAdapter(this::btnStartAdjustmentClickHandler));
        final int intervalBetweenButtons = DisplayUtils.getRelativeSize(10);
        // Two buttons plus the gap fill the second column: at a scale where getRelativeSize
        // returns its argument, (450 - 10) / 2 = 220 pixels each.
        final int buttonWidth = (DisplayUtils.getRelativeSize(SECOND_COLUMN_WIDTH) - intervalBetweenButtons) / 2;
        var btnStartAdjustmentLayoutData = new FormData();
            btnStartAdjustmentLayoutData.top = new FormAttachment(progressBar, 5);
            btnStartAdjustmentLayoutData.left = new FormAttachment(0, DisplayUtils.getRelativeSize(FIRST_COLUMN_WIDTH) + 10);
            btnStartAdjustmentLayoutData.width = buttonWidth;
            btnStartAdjustmentLayoutData.height = 30;
        btnStartAdjustment.setLayoutData(btnStartAdjustmentLayoutData);
        btnCancel = new Button(parent, 256);
        btnCancel.setText(Messages.messages().EXPERIMENT_EXECUTION_WIDGET_STOP_ADJUSTMENT);
        btnCancel.addSelectionListener(SelectionListener.widgetSelectedAdapter(this::btnCancelClickHandler));
        var btnStopAdjustmentLayoutData = new FormData();
            btnStopAdjustmentLayoutData.top = new FormAttachment(progressBar, 5);
            btnStopAdjustmentLayoutData.left = new FormAttachment(btnStartAdjustment, intervalBetweenButtons);
            btnStopAdjustmentLayoutData.width = buttonWidth;
            btnStopAdjustmentLayoutData.height = 30;
        btnCancel.setLayoutData(btnStopAdjustmentLayoutData);
        // Starts the RAM refresh loop, which keeps rescheduling itself until labelRamUsage is
        // disposed.
        updateRamUsageLabel();
    }

    public void cancelExecution() {
        // Routed through the stop button's handler, so it does nothing unless an adjustment is
        // IN_PROGRESS.
        btnCancelClickHandler(null);
    }

    public void setRuleExperimentRunner(RuleExperimentRunner ruleExperimentRunner) {
        this.ruleExperimentRunner = ruleExperimentRunner;
        ruleExperimentRunner.addStatusChangedHandler(this::onExperimentRunnerStatusChanged);
        // Applies the runner's current status right away, so the status label and progress bar
        // visibility match the runner before any further change is reported.
        onExperimentRunnerStatusChanged(ruleExperimentRunner.getStatus());
    }

    private FormData firstColumnFormData(Control controlAbove) {
        FormData layoutData = new FormData();
        // A null controlAbove pins the row to the top of the parent; otherwise the row's top edge
        // attaches to the bottom of that control.
        layoutData.top = controlAbove == null ? new FormAttachment(0, 0) :
                new FormAttachment(controlAbove, 0);
        layoutData.left = new FormAttachment(0, 5);
        layoutData.width = DisplayUtils.getRelativeSize(FIRST_COLUMN_WIDTH);
        layoutData.height = ROW_HEIGHT;
        return layoutData;
    }

    private FormData secondColumnFormData(Control controlAbove) {
        FormData layoutData = new FormData();
        layoutData.top = controlAbove == null ? new FormAttachment(0, 0) :
                new FormAttachment(controlAbove, 0);
        // Starts 10 pixels past the first column's scaled width, the same left offset the start
        // button uses.
        layoutData.left = new FormAttachment(0, DisplayUtils.getRelativeSize(FIRST_COLUMN_WIDTH) + 10);
        layoutData.width = DisplayUtils.getRelativeSize(SECOND_COLUMN_WIDTH);
        layoutData.height = ROW_HEIGHT;
        return layoutData;
    }

    public void addBeforeStartHandler(Runnable handler) {
        beforeStartHandlers.add(handler);
    }

    public void addExperimentResultsReadyHandler(Runnable handler) {
        experimentResultsReadyHandlers.add(handler);
    }

    private void btnStartAdjustmentClickHandler(SelectionEvent e) {
        // Handlers run first so they can prepare the runner, for example from other wizard pages,
        // before any experiment starts.
        beforeStartHandlers.forEach(Runnable::run);
        btnStartAdjustment.setEnabled(false);
        btnCancel.setEnabled(true);
        progressBar.setSelection(0);
        // The first call paints a zeroed state and, while the status is neither FINISHED nor
        // CANCEL_PRESSED, schedules itself every UI_UPDATE_INTERVAL_MS.
        updateProgressBarAndProgressLabel();
        ruleExperimentRunner.runExperiments();
        // Once runExperiments returns, the buttons are restored only if they still exist, because
        // the widget may have been disposed in the meantime.
        if (!btnStartAdjustment.isDisposed()) {
            btnStartAdjustment.setEnabled(true);
        }
        if (!btnCancel.isDisposed()) {
            btnCancel.setEnabled(false);
        }
    }

    /**
     * Synchronized on the widget, the same lock as onExperimentRunnerStatusChanged, so status
     * reads and status handling do not interleave.
     */
    private synchronized ExperimentRunner.Status getStatus() {
        return ruleExperimentRunner.getStatus();
    }

    private synchronized void onExperimentRunnerStatusChanged(
            ExperimentRunner.Status status) {
        // The text is computed here, while the control updates go through asyncExec so they run on
        // the UI thread whichever thread reports the status, and they skip disposed or missing
        // controls.
        String statusStr = statusToString(status);
        Display.getDefault().asyncExec(() -> {
            if (labelStatus != null && !labelStatus.isDisposed()) {
                labelStatus.setText(statusStr);
            }
        });
        Display.getDefault().asyncExec(() -> {
            if (progressBar != null && !progressBar.isDisposed()) {
                // The bar is hidden only in NOT_STARTED; every other status shows it.
                progressBar.setVisible(status != ExperimentRunner.Status.NOT_STARTED);
            }
        });
        if (status == ExperimentRunner.Status.CANCEL_PRESSED ||
                status == ExperimentRunner.Status.FINISHED) {
            // Called synchronously on the reporting thread, not through asyncExec, so handlers
            // that touch widgets must arrange their own UI-thread access.
            experimentResultsReadyHandlers.forEach(Runnable::run);
        }
    }

    private static String statusToString(ExperimentRunner.Status status) {
        String statusStr;
        switch (status) {
            case NOT_STARTED -> statusStr =
                    Messages.messages().EXPERIMENT_EXECUTION_WIDGET_NOT_STARTED;
            case IN_PROGRESS -> statusStr =
                    Messages.messages().EXPERIMENT_EXECUTION_WIDGET_IN_PROGRESS;
            case CANCEL_PRESSED -> statusStr =
                    Messages.messages().EXPERIMENT_EXECUTION_WIDGET_CANCELLED;
            case FINISHED -> statusStr =
                    Messages.messages().EXPERIMENT_EXECUTION_WIDGET_FINISHED;
            // Any status not listed maps to an empty label.
            default -> statusStr = "";
        }
        return statusStr;
    }

    private void updateProgressBarAndProgressLabel() {
        if (progressBar.isDisposed()) {
            return;
        }
        // The counters are read once on the calling thread and captured, so the queued updates
        // show one snapshot; the total experiment count is read later, inside its async task.
        int completedExperiments = ruleExperimentRunner.getCompletedExperimentsCount();
        int completedPercentage = ruleExperimentRunner.getCompletedPercentage();
        int currentlyRunningExperimentsCount =
                ruleExperimentRunner.getCurrentlyRunningExperimentsCount();
        Display.getDefault().asyncExec(() -> {
            if (!progressBar.isDisposed()) {
                progressBar.setSelection(completedPercentage);
            }
        });
        Display.getDefault().asyncExec(() -> updateProgressLabel(
                completedExperiments, ruleExperimentRunner.getExperimentsCount(),
                completedPercentage));
        Display.getDefault().asyncExec(() -> {
            if (!labelConcurrentExperiments.isDisposed()) {
                // One running and none completed is shown as the run of the unmodified scenario,
                // with both estimates shown as still pending.
                if (currentlyRunningExperimentsCount == 1 && completedExperiments == 0) {
                    String labelText = "1 (" +
                            Messages.messages().EXPERIMENT_EXECUTION_WIDGET_RUN_UNMODIFIED_SCENARIO
                            + ")";
                    labelConcurrentExperiments.setText(labelText);
                    labelRamPerOneExperiment.setText(
                            Messages.messages().EXPERIMENT_EXECUTION_WIDGET_ESTIMATING);
                    labelSecondsPerOneExperiment.setText(
                            Messages.messages().EXPERIMENT_EXECUTION_WIDGET_ESTIMATING);
                } else {
                    String labelText = Messages.messages().EXPERIMENT_EXECUTION_WIDGET_CPU_LIMIT_IS_FORMAT
                            .formatted(currentlyRunningExperimentsCount,
                                    ExperimentRunner.getMaxConcurrentExperiments());
                    if (currentlyRunningExperimentsCount == 1) {
                        ExperimentRunner.getMaxConcurrentExperiments();
                    }
                    // When running equals the concurrency maximum, for example 8 of 8, a note that
                    // all CPU cores are in use is appended.
                    if (currentlyRunningExperimentsCount == ExperimentRunner.getMaxConcurrentExperiments()) {
                        labelText += "; " +
                                Messages.messages().EXPERIMENT_EXECUTION_WIDGET_ALL_CPU_CORES;
                    }
                    labelConcurrentExperiments.setText(labelText);
                    labelRamPerOneExperiment.setText(String.valueOf(
                            ruleExperimentRunner.getRamPerOneExperimentEstimateMB()) + " " +
                            Messages.messages().EXPERIMENT_EXECUTION_WIDGET_MB);
                    labelSecondsPerOneExperiment.setText(String.valueOf(
                            ruleExperimentRunner.getSecondsPerOneExperimentEstimate()));

                }
            }
        });
        // In a final state the refresh loop stops rescheduling and blanks the three per-run
        // labels; any other status leads to another refresh one interval later.
        if (getStatus() == ExperimentRunner.Status.FINISHED ||
                getStatus() == ExperimentRunner.Status.CANCEL_PRESSED) {
            Display.getDefault().asyncExec(() -> {
                if (!labelConcurrentExperiments.isDisposed()) {
                    labelConcurrentExperiments.setText("");
                }
                if (!labelRamPerOneExperiment.isDisposed()) {
                    labelRamPerOneExperiment.setText("");
                }
                if (!labelSecondsPerOneExperiment.isDisposed()) {
                    labelSecondsPerOneExperiment.setText("");
                }
            });
        } else {
            // keep refreshing until the experiments are finished or cancelled
            Display.getCurrent().timerExec(UI_UPDATE_INTERVAL_MS, this::updateProgressBarAndProgressLabel);
        }
    }

    /**
     * Self-rescheduling loop that ends at the first tick after labelRamUsage is disposed, so it
     * runs for the widget's whole lifetime rather than only during a run.
     */
    private void updateRamUsageLabel() {
        if (labelRamUsage.isDisposed()) {
            return;
        }
        labelRamUsage.setText(ExperimentRunner.getRamUsageMessage());
        Display.getCurrent().timerExec(UI_UPDATE_INTERVAL_MS, this::updateRamUsageLabel);
    }

    private void updateProgressLabel(int finished, int total, int completedPercentage) {
        if (progressLabel.isDisposed()) {
            return;
        }
        // The format receives finished count, total count and percentage, in that order.
        progressLabel.setText(Messages.messages()
                .EXPERIMENT_EXECUTION_WIDGET_PARAM_SETS_ANALYZED_PROGRESS_FORMAT
                .formatted(finished, total, completedPercentage));
    }

    private void btnCancelClickHandler(SelectionEvent e) {
        // Clicks outside IN_PROGRESS are ignored, which also makes cancelExecution harmless when
        // nothing is running.
        if (getStatus() != ExperimentRunner.Status.IN_PROGRESS) {
            return;
        }
        // The buttons are switched before interrupting the runner; the following status change
        // then flows in through onExperimentRunnerStatusChanged.
        btnStartAdjustment.setEnabled(true);
        btnCancel.setEnabled(false);
        ruleExperimentRunner.interrupt();
    }
}

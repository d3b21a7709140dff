/*
 * Lets the user choose which of a comparison run's best and worst rule experiments to save, then
 * writes each chosen one as a separate scenario file into a directory. The constructor fills the
 * table rows and the default checks from the runner. The table's check handler keeps
 * checkedReplicatedExperiments current, and the zip check box sets saveAsZip. The save button asks
 * for a directory and, under a progress dialog, copies the runner's scenario once per checked
 * experiment, applies that experiment's rules, renames the copy and hands it to the scenario
 * saver. It then sets saved and closes through okPressed.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.dialogs.AmalgamaTitleAreaDialog;
import com.quanotec.desktop.ui.dialogs.ProgressDialogWithTable;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperiment;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentFactory;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.application.scenario.ScenarioFileFormat;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

public class SaveResultsRuleComparisonDialog extends AmalgamaTitleAreaDialog {

    private List<RuleExperiment> allBestAndWorstExperiments = new ArrayList<RuleExperiment>();
    private List<RuleExperiment> bestReplicatedExperiments = new ArrayList<RuleExperiment>();
    /**
     * Experiments to write; it mirrors the table's checks and starts as the best experiment of
     * each rule type.
     */
    private List<RuleExperiment> checkedReplicatedExperiments = new ArrayList<RuleExperiment>();
    private RuleExperimentRunner runner;
    private final IScenarioSaver<Scenario> scenarioSaver;
    /**
     * Public so the caller can see, after the dialog closes, whether the save loop ran to its end.
     */
    public boolean saved = false;
    private boolean saveAsZip = false;

    public SaveResultsRuleComparisonDialog(Shell parentShell, RuleExperimentRunner runner, IScenarioSaver<Scenario> scenarioSaver) {
        super(parentShell);
        this.runner = runner;
        this.scenarioSaver = scenarioSaver;
        // With no runner every list stays empty, so the table has no rows and the save button does
        // nothing.
        if (runner == null) {
            return;
        }

        // Add the best replicated experiment for each rule type to the list of bestReplicatedExperiments
        runner.getBestAndWorstByRuleType().forEach((k, v) -> bestReplicatedExperiments.add(v.best()));
        // Add all best/worst experiments to the list of allBestAndWorstExperiments
        allBestAndWorstExperiments.addAll(runner.getAllBestAndWorstExperiments());
        // by default, the best experiment of each rule type is checked
        checkedReplicatedExperiments.addAll(bestReplicatedExperiments);
    }


    @Override
    public void create() {
        super.create();
        getShell().setSize(600, 500);
        setTitle(Messages.messages().SAVE_SCENARIOS_DIRECTORY);
        setMessage(Messages.messages().SAVE_SCENARIOS_DIRECTORY_INFORMATION, IMessageProvider.INFORMATION);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The base dialog's buttonPressed does not handle CLIENT_ID, so a click does not close the
        // dialog; the listener below does the work and closes only after saving.
        Button ok = createButton(parent, IDialogConstants.CLIENT_ID, Messages.messages().button_choose_directory_and_save, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

        ok.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {
            // Choose directory
            DirectoryDialog directoryDialog = new DirectoryDialog(getParentShell());
            // open returns null when the user cancels, and checkDirectory rejects null.
            String directory = directoryDialog.open();

            // if the list of experiments to be saved is not empty and the directory selected is valid
            if (!checkedReplicatedExperiments.isEmpty() && checkDirectory(directory)) {
                // Save each checked experiment as a scenario file in the selected directory
                ProgressDialogWithTable.builder(Messages.messages().progress_dialog_saving_result, () -> {
                    // A new scenario copy is requested for each experiment, so rule updates go
                    // into separate scenarios rather than stacking on one; a base name Base
                    // becomes Base - Rule A.
                    for (RuleExperiment exp : checkedReplicatedExperiments) {
                        // Show saving message
                        ProgressDialogWithTable.setMessage(Messages.messages().progress_dialog_saving + " " + exp.getExperimentName());
                        // Create updatedScenario based on original scenario
                        Scenario updatedScenario = RuleExperimentFactory.getScenarioCopy(runner.getScenario());
                        // Update with experiment change rules
                        exp.updateRuleInAnotherScenario(updatedScenario);
                        // Update scenario name
                        updatedScenario.setName(updatedScenario.getName() + " - " + exp.getExperimentName());
                        // Save to the selected directory
                        String filePath = directory + System.getProperty("file.separator") + exp.getExperimentName();
                        // saveAsZip is read for each file at save time; directory /out and
                        // experiment Rule A give /out, the platform separator, Rule A, then the
                        // chosen format's extension.
                        filePath += (saveAsZip ? ScenarioFileFormat.CSV_ZIP : ScenarioFileFormat.EXCEL).fileDotExtension;
                        scenarioSaver.save(updatedScenario, filePath);
                        ProgressDialogWithTable.setMessage(Messages.messages().progress_dialog_finished);
                    }
                    // Reached only if every save in the loop returned without throwing.
                    saved = true;
                    // okPressed is queued on the display thread with asyncExec instead of being
                    // called from inside the progress task.
                    getParentShell().getDisplay().asyncExec(this::okPressed);
                }).showDialog();
            }
        }));
    }

    /**
     * Check the directory whether it is valid or not.
     *
     * If it not exists then create it.
     * @param directory path to check
     * @return true if the directory is valid or after creation
     */
    private boolean checkDirectory(String directory) {
        // The null case covers a cancelled directory dialog.
        if (directory == null || directory.isEmpty()) return false;

        File file = new File(directory);
        // The result of mkdirs decides validity, so a path that cannot be created means the save
        // never starts.
        if (!file.exists())
            return file.mkdirs();
        return true;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The rows are all best and worst experiments, though only the best ones start checked.
        TableView<RuleExperiment> tableView = new TableView<>(parent, allBestAndWorstExperiments, true, false);
        IEMFColumn<RuleExperiment, String> name = (IEMFColumn<RuleExperiment, String>)
                tableView.column(RuleExperiment::getExperimentName).width(200);
        name.name(Messages.messages().obj_SCENARIO_col_NAME);

        tableView.setInput(allBestAndWorstExperiments);
        // The initial checks match the default contents of checkedReplicatedExperiments set in the
        // constructor.
        tableView.checkItems(bestReplicatedExperiments);
        // Each change replaces the whole list with the current checks.
        tableView.addCheckedItemsChangedHandler(checkedList -> {
            checkedReplicatedExperiments.clear();
            checkedReplicatedExperiments.addAll(checkedList);
        });

        Button saveAsZipBtn = new Button(parent, SWT.CHECK);
        saveAsZipBtn.setText(Messages.messages().button_save_as_zip);
        saveAsZipBtn.addSelectionListener(SelectionListener.widgetSelectedAdapter(event ->
                saveAsZip = saveAsZipBtn.getSelection()
        ));

        // The table and the check box are added straight to the parent composite, which is
        // returned as the dialog area.
        return parent;
    }
}

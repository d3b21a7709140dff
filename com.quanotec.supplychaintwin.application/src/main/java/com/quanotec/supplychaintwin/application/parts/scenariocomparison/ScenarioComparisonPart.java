/*
 * Lets the user pick scenario files, run each one as a set of seeded replications, and compare the
 * results in one table. Rows come from the multi-select file dialog or from the scenario open in
 * the editor. Each row is a ReplicatedExperiment that holds one ScenarioComparisonExperiment per
 * replication seed. The row list and a cache of loaded Scenario objects, keyed by file path, both
 * live in appDataScenarioComparison, so removing, reloading or clearing a row must keep the two in
 * step. The toolbar's mode and RAM-benchmark toggles only write fields, which are read when
 * createExperimentRunner builds a runner, so a change takes effect on the next run.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import static com.quanotec.desktop.utils.MenuUtils.addCommandMenuItem;
import static com.quanotec.desktop.utils.MenuUtils.addSeparatorMenuItem;
import static com.quanotec.desktop.utils.ToolbarUtils.addCheckItem;
import static com.quanotec.desktop.utils.ToolbarUtils.addCommandItem;
import static com.quanotec.desktop.utils.ToolbarUtils.addRadioItems;
import static com.quanotec.desktop.utils.ToolbarUtils.addSeparator;
import static com.quanotec.supplychaintwin.common.localization.Messages.messages;
import static com.quanotec.utils.format.Formats.NEW_LINE;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.RecentlyOpenedFilesManager;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.ScenarioComparisonExperimentRunner;
import com.quanotec.supplychaintwin.application.scenario.ScenarioFileFormat;
import com.quanotec.supplychaintwin.application.states.AppStateRecentFiles;
import com.quanotec.supplychaintwin.application.utils.AppDataScenarioComparison;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Pair;
import com.quanotec.utils.logging.Logger;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public final class ScenarioComparisonPart extends AbstractReplicatedAnalysisPart<ReplicatedExperiment<ScenarioComparisonExperiment>> {

    /**
     * Passed on to the runner only as a boolean, true for LIGHTWEIGHT and false for DETAILED.
     */
    public enum Mode {
        LIGHTWEIGHT, DETAILED
    }

    @Inject
    private IModelCreator<Model, Mapping> modelCreator;
    @Inject
    private AppDataScenarioComparison appDataScenarioComparison;
    @Inject
    private AppStateRecentFiles appStateRecentFiles;
    /**
     * Must match the default radio choice given to addRadioItems in createToolBar; otherwise the
     * toolbar and the runner disagree until the user clicks a mode.
     */
    private Mode mode = Mode.LIGHTWEIGHT;
    /**
     * Must match the check item's initial state of true in createToolBar, because this field is
     * only written when that item is toggled.
     */
    private boolean ramBenchmarkRequired = true;

    @PostConstruct
    @Override
    public void createComposite(Composite parent) {
        super.createComposite(parent);
        // The message payload is ignored; the scenario and path are read from appData when the
        // message arrives.
        messageManager.subscribe("SET_SCENARIO_FROM_EDITOR_MODE", anything -> addEditorModeScenario());
        messageManager.subscribe("BEFORE_PERSPECTIVE_UI_SWITCH", this::beforePerspectiveUISwitch);
    }

    private void beforePerspectiveUISwitch(Pair<Perspective, Perspective> fromTo) {
        // Clears only when leaving the comparison perspective; switching into it keeps the rows as
        // they are.
        if (fromTo.first == Perspective.SCENARIO_COMPARISON) {
            clearScenarios();
        }
    }

    /**
     * Caches the editor's in-memory scenario under its path before building the row, so the
     * comparison cache holds that exact Scenario object for the path. Unlike addScenarios, paths
     * already in the table are not filtered out here.
     */
    private void addEditorModeScenario() {
        String filePath = appData.getFilePath();
        Scenario scenario = appData.getScenario();
        appDataScenarioComparison.addScenarioToCache(filePath, scenario);
        ReplicatedExperiment<ScenarioComparisonExperiment> replicatedExperiment = createReplicatedExperiment(filePath);
        getTableExperiments().add(replicatedExperiment);
        tableView.setInput(getTableExperiments());
    }

    @Override
    protected List<ReplicatedExperiment<ScenarioComparisonExperiment>> getTableExperiments() {
        // Returns the live list held by appDataScenarioComparison, so every add, remove and clear
        // in this class changes that shared list directly.
        return appDataScenarioComparison.getScenarioComparisonExperiments();
    }

    @Override
    protected void createToolBar(Composite parent) {
        ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

        ToolItem addItem = addCommandItem(toolBar, IconsMapping.ADD, messages().TOOLBAR_ADD, this::addScenarios);
        addItem.setText(messages().TOOLBAR_ADD);
        addItem.setToolTipText(messages().TOOLTIP_TOOLBAR_ADD);

        ToolItem removeItem = addCommandItem(toolBar, IconsMapping.REMOVE, messages().TOOLBAR_REMOVE, this::removeScenario);
        removeItem.setText(messages().TOOLBAR_REMOVE);
        removeItem.setToolTipText(messages().TOOLTIP_TOOLBAR_REMOVE);

        ToolItem clearItem = addCommandItem(toolBar, IconsMapping.CLEAR, messages().TOOLBAR_CLEAR, this::clearScenarios);
        clearItem.setText(messages().TOOLBAR_CLEAR);
        clearItem.setToolTipText(messages().REMOVE_ALL_SCENARIOS);

        addSetReplicationsToolItem(toolBar);

        addSeparator(toolBar);

        addCommandItem(toolBar, IconsMapping.UP, messages().MOVE_UP, this::moveScenarioUp).setText(messages().MOVE_UP);
        addCommandItem(toolBar, IconsMapping.DOWN, messages().MOVE_DOWN, this::moveScenarioDown).setText(messages().MOVE_DOWN);

        ToolItem reloadItem = addCommandItem(toolBar, IconsMapping.REFRESH, messages().RELOAD, this::reloadScenario);
        reloadItem.setText(messages().RELOAD);
        reloadItem.setToolTipText(messages().TOOLTIP_RELOAD);

        ToolItem toolItemRun = addCommandItem(toolBar, IconsMapping.RUN, "Run", this::runScenarios);
        // The padding spaces on both sides make the Run button wider than its label.
        toolItemRun.setText("        " + messages().RUN + "        ");

        // Items come back in the order of the mode list, and the index-based setText calls below
        // depend on that: index 0 is LIGHTWEIGHT and index 1 is DETAILED.
        List<ToolItem> modeItems = addRadioItems(toolBar,
                List.of(Mode.LIGHTWEIGHT, Mode.DETAILED),
                List.of(IconsMapping.getImage("/icons/feather.png"), IconsMapping.getImage("/icons/weight.png")),
                List.of(messages().LIGHTWEIGHT_MODE, messages().DETAILED_MODE),
                this::onComparisonModeChanged, Mode.LIGHTWEIGHT);

        modeItems.get(0).setText(messages().LIGHTWEIGHT_MODE);
        modeItems.get(0).setToolTipText(messages().TOOLTIP_LIGHTWEIGHT_MODE);
        modeItems.get(1).setText(messages().DETAILED_MODE);
        modeItems.get(1).setToolTipText(messages().TOOLTIP_DETAILED_MODE);

        addWideSeparator(toolBar);

        // The callback writes the new state straight into ramBenchmarkRequired; the initial state
        // of true mirrors the field's default.
        ToolItem benchmarkItem = addCheckItem(toolBar, IconsMapping.getImage("/icons/ram.png"),
                messages().RAM_BENCHMARK_IS_REQUIRED,
                newState -> ramBenchmarkRequired = newState, true);
        benchmarkItem.setText(messages().RAM_BENCHMARK_IS_REQUIRED);
        benchmarkItem.setToolTipText(messages().TOOLTIP_RAM_BENCHMARK_IS_REQUIRED);

        addWideSeparator(toolBar);

        ToolItem toolItemMeanAndSigma = addCheckItem(toolBar, IconsMapping.getImage("/icons/meanAndSigma.png"),
                messages().SHOW_MEAN_STDDEV, this::onShowMeanAndStdDev, false);
        toolItemMeanAndSigma.setText(messages().SHOW_MEAN_STDDEV);

        addWideSeparator(toolBar);

        ToolItem toolItemSwitchToEditor = addCommandItem(toolBar, IconsMapping.HOME, messages().SWITCH_TO_THE_EDITOR_MODE,
                () -> PerspectiveUtils.switchToEditorPerspective(experimentsRunEnd, shell, appStatePerspective));
        toolItemSwitchToEditor.setText(messages().HOME);
    }

    private void addWideSeparator(ToolBar toolBar) {
        addSeparator(toolBar).setWidth(25);
    }

    private void onComparisonModeChanged(Mode newMode) {
        this.mode = newMode;
    }

    private void removeScenario() {
        // The cache entry is evicted only when a row is selected. With no selection, remove(null)
        // normally returns false, which skips the refresh, but invalidateDateRange still runs.
        if (currentSelectedTableExperiment != null) {
            String filePath = currentSelectedTableExperiment.getFilePath();
            appDataScenarioComparison.removeScenarioFromCache(filePath);
        }
        if (getTableExperiments().remove(currentSelectedTableExperiment)) {
            // If the removed row was the baseline, the baseline is reset, because it would
            // otherwise point at a row that is no longer in the table.
            if (baselineExperiment == currentSelectedTableExperiment) {
                updateBaseline(null);
            }
            notifyAboutChangedReplicatedExperiments();
            tableView.updateContent();
            tableView.updateView();
        }
        invalidateDateRange();
    }

    /**
     * Empties the cache and the shared row list, then tells listeners the result list is empty.
     * SummaryStatisticsPart reacts to that by dropping back to its indicator column. It also
     * resets the model, the baseline, the run flag and the selection before refreshing the table.
     * System.gc is only a hint to free the disposed simulation data.
     */
    private void clearScenarios() {
        appDataScenarioComparison.clearScenarioCache();
        getTableExperiments().clear();
        messageManager.post("ON_REPLICATED_EXPERIMENTS_FINISHED", List.of());
        messageManager.send("INIT_MODEL", null);
        updateBaseline(null);
        experimentsRunEnd = false;
        currentSelectedTableExperiment = null;
        tableView.updateContent();
        tableView.updateView();
        invalidateDateRange();
        System.gc();
    }

    @Override
    protected String getFirstScenarioFolder() {
        // Returns the folder of the first row's file, for example "/data/a" for "/data/a/s1.xlsx".
        // It returns null when the table is empty.
        if (!getTableExperiments().isEmpty()) {
            return Paths.get(getTableExperiments().get(0).getFilePath()).getParent().toString();
        }
        return null;
    }

    @Override
    protected ScenarioComparisonExperimentRunner createExperimentRunner() {
        // The runner gets the live row list, so rows added after this call are not in this run's
        // snapshot only if the runner copies the list; the mode is turned into a boolean here.
        return new ScenarioComparisonExperimentRunner(appDataScenarioComparison, getTableExperiments(), mode == Mode.LIGHTWEIGHT, ramBenchmarkRequired);
    }


    @Override
    protected void createTableViewColumns(TableView<ReplicatedExperiment<ScenarioComparisonExperiment>> tableView) {
        // Column order is the experiment columns, then the file name, then the replication
        // columns, then the financial columns; the context menu is attached last.
        addExperimentColumns(tableView);

        tableView.column(this::getScenarioFileName)
                .name(messages().SCENARIO_COMPARISON_FILE)
                .width(150)
                .font(this::getSimpleFont)
                .tooltip(messages().tooltip_SCENARIO_COMPARISON_FILE);

        addReplicationsColumns(tableView);
        addFinancialStatsColumns(tableView);
        createContextMenu(tableView);
    }

    private void createContextMenu(TableView<ReplicatedExperiment<ScenarioComparisonExperiment>> tableView) {
        // The handler runs on every right-click and rebuilds the menu. The errors item is added
        // only when the clicked column's header text is exactly "Errors" and the row has failed
        // replications. The column-count check keeps getColumn from being called with an index
        // outside the table.
        tableView.addContextMenuHandler((context) -> {
            addCommandMenuItem(context.menu(), IconsMapping.EDIT_IN_EXCEL, messages().EDIT_IN_EXCEL, this::openScenarioInExcel);
            addCommandMenuItem(context.menu(), IconsMapping.getImage("/icons/editor.png"), messages().EDIT_IN_EDITOR_MODE, this::openScenarioInEditor);
            addCommandMenuItem(context.menu(), IconsMapping.getImage("/icons/model.png"), messages().VIEW_IN_SIMULATION_MODE, this::viewScenarioInSimulationMode);
            if (tableView.getTable().getColumnCount() > context.columnIndex()) {
                TableColumn tableColumn = tableView.getTable().getColumn(context.columnIndex());
                if (tableColumn.getText().equals("Errors") && context.item().getFailedCompletedExperimentsCount() > 0) {
                    addSeparatorMenuItem(context.menu());
                    addCommandMenuItem(context.menu(), IconsMapping.getImage("/icons/errors.png"), messages().COPY_ERRORS_TO_CLIPBOARD, () -> copyErrorsToClipboard(context.item()));
                }
            }
        });
    }

    /**
     * Joins the localized message of every exception from every replication, one message per line,
     * and puts the result on the system clipboard. The Clipboard is disposed right away because it
     * holds native resources.
     */
    protected void copyErrorsToClipboard(ReplicatedExperiment<ScenarioComparisonExperiment> item) {
        if (item != null) {
            String text = item.getExperiments().stream()
                    .flatMap(e -> e.getExceptions().stream().map(ex -> ex.getLocalizedMessage()))
                    .collect(Collectors.joining(NEW_LINE));
            Clipboard clipboard = new Clipboard(Display.getDefault());
            clipboard.setContents(new String[]{text}, new Transfer[]{TextTransfer.getInstance()});
            clipboard.dispose();
        }
    }

    /**
     * Shows only the last path element, for example "s1.xlsx" for "C:/x/s1.xlsx"; a null or empty
     * path shows as an empty string.
     */
    private String getScenarioFileName(ReplicatedExperiment<ScenarioComparisonExperiment> e) {
        String filePath = e.getFilePath();
        if (filePath != null && !filePath.isEmpty()) {
            return Paths.get(filePath).getFileName().toString();
        }
        return "";
    }

    private void openScenarioInExcel() {
        if (currentSelectedTableExperiment != null) {
            String filePath = currentSelectedTableExperiment.getFilePath();
            // Only files recognised as Excel by their extension are opened with the operating
            // system's default program; any other format is silently ignored.
            if (ScenarioFileFormat.byFilenameWithExtension(filePath) == ScenarioFileFormat.EXCEL) {
                Program.launch(filePath);
            }
        }
    }

    private void openScenarioInEditor() {
        if (currentSelectedTableExperiment != null) {
            String filePath = currentSelectedTableExperiment.getFilePath();
            // The scenario is taken from the comparison cache by full path rather than reloaded
            // from disk.
            Scenario scenario = appDataScenarioComparison.getScenarioByFullPath(filePath);
            openInPerspective(Perspective.EDITOR, scenario, filePath, false);
        }
    }

    private void viewScenarioInSimulationMode() {
        if (currentSelectedTableExperiment != null) {
            String filePath = currentSelectedTableExperiment.getFilePath();
            Scenario scenario = appDataScenarioComparison.getScenarioByFullPath(filePath);
            openInPerspective(Perspective.SIMULATION, scenario, filePath, true);
        }
    }

    /**
     * Evicts the cached scenario and disposes the old experiments. It then refills the same
     * ReplicatedExperiment in place, so the row keeps its position and identity, with fresh
     * experiments for the current replication count.
     */
    private void reloadScenario() {
        if (currentSelectedTableExperiment != null) {
            String filePath = currentSelectedTableExperiment.getFilePath();
            appDataScenarioComparison.removeScenarioFromCache(filePath);
            currentSelectedTableExperiment.getExperiments().forEach(exp -> exp.dispose());
            currentSelectedTableExperiment.getExperiments().clear();
            currentSelectedTableExperiment.getExperiments().addAll(createExperiments(modelCreator, filePath));
            tableView.updateContent();
            tableView.updateView();
        }
    }

    /**
     * New paths are those not already in the table; they are sorted lexicographically and appended
     * after the existing rows, whose order is kept. A cancelled dialog returns before anything
     * changes.
     */
    private void addScenarios() {
        List<String> filePaths = openFileDialog();
        if (filePaths.isEmpty()) {
            return;
        }
        Set<String> alreadyAddedExperimentsFilePaths = getTableExperiments().stream()
                .map(re -> re.getFilePath())
                .collect(Collectors.toSet());
        List<ReplicatedExperiment<ScenarioComparisonExperiment>> replicatedExperiments = new ArrayList<>();

        filePaths.stream()
                .filter(filePath -> !alreadyAddedExperimentsFilePaths.contains(filePath))
                .sorted()
                .map(this::createReplicatedExperiment)
                .filter(Objects::nonNull)
                .forEach(replicatedExperiments::add);

        getTableExperiments().addAll(replicatedExperiments);
        tableView.setInput(getTableExperiments());
        tableView.updateContent();
        tableView.updateView();

        // Records the first path the user selected, even if it was filtered out as already
        // present.
        appStateRecentFiles.getRecentlyOpenedFilesManager().saveString(filePaths.get(0), RecentlyOpenedFilesManager.PathType.FILE);
    }

    private List<String> openFileDialog() {
        // SWT.MULTI allows several files to be selected at once; the single filter entry combines
        // every supported scenario extension.
        FileDialog dialog = new FileDialog(parent.getShell(), SWT.OPEN | SWT.MULTI);
        dialog.setFilterExtensions(new String[]{ScenarioFileFormat.getAllPatternsAsOneLine()});
        String lastDirectory = appStateRecentFiles.getRecentlyOpenedFilesManager().getLastDirectoryPath();
        if (lastDirectory != null) {
            dialog.setFilterPath(lastDirectory);
        }
        // open() returns null when the user cancels, which addScenarios treats as "nothing to
        // add".
        if (dialog.open() == null) {
            return List.of();
        }
        // getFileNames gives bare names relative to getFilterPath, so each name is joined back
        // into a full path. For example, "/data" with "a.xlsx" and "b.xlsx" gives "/data/a.xlsx"
        // and "/data/b.xlsx".
        return Arrays.stream(dialog.getFileNames()).filter(Objects::nonNull).map(s -> dialog.getFilterPath() + File.separator + s).toList();
    }

    private ReplicatedExperiment<ScenarioComparisonExperiment> createReplicatedExperiment(String filePath) {
        return new ReplicatedExperiment<>(createExperiments(modelCreator, filePath), filePath);
    }

    /**
     * Rebuilds every row's experiments for the new replication count, keeping each row's file path
     * and position.
     */
    @Override
    protected void onReplicationsCountChange() {
        getTableExperiments().stream().forEach(re -> {
            String filePath = re.getFilePath();
            List<ScenarioComparisonExperiment> experiments = createExperiments(modelCreator, filePath);
            re.replaceExperiments(experiments);
        });
    }

    /**
     * Creates one experiment per seed from 0 up to getReplicationsCount minus 1. A count of 3
     * gives seeds 0, 1 and 2; a count of 0 gives an empty list.
     */
    private List<ScenarioComparisonExperiment> createExperiments(IModelCreator<Model, Mapping> creator, String filePath) {
        List<ScenarioComparisonExperiment> experiments = new ArrayList<>();
        Logger loggerFactory = this.appStateLogging.getLogger();
        for (int randomSeed = 0; randomSeed < getReplicationsCount(); randomSeed++) {
            ScenarioComparisonExperiment experiment = new ScenarioComparisonExperiment(creator, filePath, randomSeed, loggerFactory);
            experiments.add(experiment);
        }
        return experiments;
    }
}

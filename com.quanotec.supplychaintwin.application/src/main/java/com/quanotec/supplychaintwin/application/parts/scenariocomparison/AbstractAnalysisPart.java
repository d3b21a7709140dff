/*
 * Provides the shared base for scenario comparison parts, which show one table row per experiment
 * with financial KPI columns under a subclass-built toolbar. After injection, createComposite
 * hands createToolBar and createTableView to a ToolBarComposite; createTableView builds the table,
 * asks the subclass for columns, and loads the subclass's experiment list. Each KPI cell is the
 * mean of one FinancialStats value over the experiment's stats list, taken from started or
 * finished stats depending on experimentsRunning. Double-clicking a row toggles it as the
 * baseline, which turns other rows' text into mean plus percent change and bolds the baseline row.
 * Selecting a row posts the model over the message manager, and the move methods reorder the
 * shared list in place.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.application.states.AppStateLoadScenario;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.format.Formats;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.e4.core.commands.ECommandService;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * E is the row type. getTableExperiments must return the same mutable list on every call, because
 * the index column and the move methods read and change it in place.
 */
public abstract class AbstractAnalysisPart<E extends AbstractAnalysisExperiment> {

    public static final int LIMITED_MEMORY_USAGE_THRESHOLD = 100;
    public static final int TEMPORARY_REPORT_DUMP_THRESHOLD = 10;

    @Inject protected MessageManager messageManager;
    @Inject protected MApplication application;
    @Inject protected EPartService partService;
    @Inject protected EModelService modelService;
    @Inject protected EHandlerService handlerService;
    @Inject protected ECommandService commandService;
    @Inject protected AppData appData;
    @Inject protected AppStateLoadScenario appStateLoadScenario;
    @Inject protected AppStatePerspective appStatePerspective;
    @Inject protected Shell shell;
    @Inject protected MApplication app;
    @Inject protected IEventBroker eventBroker;
    @Inject protected IScenarioSaver<Scenario> scenarioSaver;
    @Inject protected IScenarioCheckerFactory scenarioCheckerManager;

    /**
     * When true, getModelStatsList reads started model stats instead of finished ones, so every
     * KPI cell follows this flag.
     */
    protected boolean experimentsRunning = false;
    /**
     * Cleared again each time createComposite runs.
     */
    protected boolean experimentsRunEnd = false;
    protected TableView<E> tableView;
    protected Composite parent;
    /**
     * The row last passed to onSelectedItemChanged; the move methods act on it, and a null value
     * makes them do nothing.
     */
    protected E currentSelectedTableExperiment;
    /**
     * Null means no baseline. Otherwise other rows get a percent-change suffix and this row is
     * drawn bold. It is compared by reference, not equals.
     */
    protected E baselineExperiment;
    protected MemoryUsagePolicy memoryUsage = MemoryUsagePolicy.NORMAL;
    protected SimpleDateFormat minutesSecondsFormat = new SimpleDateFormat("mm:ss");
    protected SimpleDateFormat hoursMinutesSecondsFormat = new SimpleDateFormat("hh:mm:ss");
    /**
     * Only has an effect while no baseline is set; formatDoubleValue ignores it once a baseline
     * exists.
     */
    protected boolean showMeanAndStdDev = false;
    /**
     * Created lazily on first need and disposed together with the parent composite.
     */
    private Font baselineFont;

    /**
     * Runs once after field injection, with the parent composite supplied by the injector; parent
     * is stored first because getSimpleFont later registers its dispose listener on it.
     */
    @PostConstruct
    public void createComposite(Composite parent) {
        this.parent = parent;
        experimentsRunEnd = false;

        // The toolbar and table-area builders are passed as callbacks, so both areas are built
        // inside the ToolBarComposite.
        new ToolBarComposite(parent,
                this::createToolBar,
                this::createTableView
        );
    }

    /**
     * Create table view toolbar
     * @param parent Composite
     */
    protected abstract void createToolBar(Composite parent);

    /**
     * Create table view columns
     * @param tableView Table view
     */
    protected abstract void createTableViewColumns(TableView<E> tableView);

    /**
     * Add financial stats data to table
     * @param tableView Table view
     */
    protected final void addFinancialStatsColumns(TableView<E> tableView) {
        // Every KPI column uses width 120, a light grey pseudo-histogram and black text. Service
        // levels use a two-decimal percent format, and amounts use the kmb format.
        addColumn(tableView, Messages.messages().CUSTOMERS_SERVICE_LEVEL, 120,
                FinancialStats::getCustomersServiceLevel, Formats.getDefaultFormats()::percentTwoDecimals, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_CUSTOMERS_SERVICE_LEVEL);
        addColumn(tableView, Messages.messages().DCS_SERVICE_LEVEL, 120,
                FinancialStats::getDCsServiceLevel, Formats.getDefaultFormats()::percentTwoDecimals, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_DCS_SERVICE_LEVEL);
        // Amount headers are built as the metric label, a comma and a space, then the currency
        // label.
        addColumn(tableView, Messages.messages().AVG_INV_VALUE + ", " + Messages.messages().CURRENCY , 120,
                FinancialStats::getAverageInventoryValue, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_AVG_INV_VALUE);
        addColumn(tableView, Messages.messages().INV_TURNS_PER_YEAR , 120,
                FinancialStats::getInventoryTurnsPerYear, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_INV_TURNS_PER_YEAR);
        addColumn(tableView, Messages.messages().SALES_REVENUE_SR + ", " + Messages.messages().CURRENCY , 120,
                FinancialStats::getSalesRevenue, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_SALES_REVENUE_SR);
        addColumn(tableView, Messages.messages().SALES_AT_RISK + ", " + Messages.messages().CURRENCY, 120,
                FinancialStats::getSalesAtRisk, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_SALES_AT_RISK);
        addColumn(tableView, Messages.messages().VARIABLE_COSTS_VC + ", " + Messages.messages().CURRENCY, 120,
                FinancialStats::getTotalVariableCosts, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_VARIABLE_COSTS_VC);
        addColumn(tableView, Messages.messages().OPERATING_EXPENSE_OE + ", " + Messages.messages().CURRENCY, 120,
                FinancialStats::getOperatingExpenses, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_OPERATING_EXPENSE_OE);
        addColumn(tableView, Messages.messages().THROUGHPUT + ", " + Messages.messages().CURRENCY, 120,
                FinancialStats::getThroughput, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_THROUGHPUT);
        addColumn(tableView, Messages.messages().NET_PROFIT_NP + ", " + Messages.messages().CURRENCY, 120,
                FinancialStats::getNetProfit, Formats.getDefaultFormats()::kmb, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_NET_PROFIT_NP);
        // Net profit percent uses percentSign rather than percentTwoDecimals, so it differs in
        // format from the service level columns.
        addColumn(tableView, Messages.messages().NET_PROFIT_NP_PERCENT, 120,
                FinancialStats::getNetProfitPercent, Formats.getDefaultFormats()::percentSign, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_NET_PROFIT_PERCENT_NP);
        addColumn(tableView, Messages.messages().PRODUCTIVITY, 120,
                FinancialStats::getProductivity, Formats.getDefaultFormats()::twoDecimals, Colors.lightGrey,
                Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_PRODUCTIVITY_P_T_OE);
    }

    /**
     * Add index and scenario name columns to table
     * @param tableView Table view
     */
    protected void addExperimentColumns(TableView<E> tableView) {
        // The index is 1-based and recomputed with indexOf on every render, so it follows
        // moveScenarioUp and moveScenarioDown. For example, the third list entry shows 3.
        tableView.column(experiment -> 1 + getTableExperiments().indexOf(experiment))
                .name(Messages.messages().INDEX)
                .width(50)
                .tooltip(Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_INDEX)
                .font(this::getSimpleFont);

        tableView.column(this::getScenarioName)
                .name(Messages.messages().obj_SCENARIO_col_NAME)
                .width(200)
                .tooltip(Messages.messages().tooltip_SCTWIN_ABSTRACT_ANALYSIS_SCENARIO_NAME)
                .font(this::getSimpleFont);
    }

    /**
     * Add numeric value column
     * @param tableView Table view
     * @param name Displayed column name
     * @param width Column width
     * @param valueExtractor How to extract column value from experiment results
     * @param formatter How to format value (to string)
     * @param pseudoHistogramColor Pseudo histogram color or null
     * @param tooltipText Tooltip text
     */
    private void addColumn(TableView<E> tableView, String name, int width,
                           ToDoubleFunction<FinancialStats> valueExtractor,
                           Function<Double, String> formatter, Color pseudoHistogramColor, String tooltipText) {
        // The cell value is the mean over the experiment's stats list. The text shown is rebuilt
        // by formatDoubleValue rather than taken from this value.
        IEMFColumn<E, Double> column = tableView.column(experiment -> {
                    Pair<Double, Double> meanAndStdDev = AbstractAnalysisExperiment
                            .getMeanAndStandardDeviation(getModelStatsList(experiment), valueExtractor);
                    return meanAndStdDev.first;
                })
                .name(name)
                .width(width)
                .tooltip(tooltipText)
                .format((experiment, value) -> formatDoubleValue(experiment, valueExtractor, formatter))
                .font(this::getSimpleFont);

        // A null colour leaves the column without a pseudo-histogram and default font colour.
        // Every caller here passes light grey.
        if (pseudoHistogramColor != null)
            column.pseudoHistogramColor(pseudoHistogramColor).fontColor(Color.black);
    }

    /**
     * Formats the mean with the given formatter and then decorates it. With no baseline, it adds
     * mean ± stddev when that mode is on. With a baseline, each non-baseline row gets the percent
     * difference from the baseline's mean.
     */
    private String formatDoubleValue(E experiment, ToDoubleFunction<FinancialStats> valueExtractor, Function<Double, String> formatter){
        Pair<Double, Double> meanAndStdDev = AbstractAnalysisExperiment
                .getMeanAndStandardDeviation(getModelStatsList(experiment), valueExtractor);

        if (baselineExperiment == null)
            return showMeanAndStdDev() ?
                    String.format("%s \u00b1 %s", formatter.apply(meanAndStdDev.first), formatter.apply(meanAndStdDev.second)) :
                    String.format("%s", formatter.apply(meanAndStdDev.first));

        // Once a baseline is set, the standard deviation is never shown, whatever
        // showMeanAndStdDev says.
        String result = String.format("%s", formatter.apply(meanAndStdDev.first));

        // The baseline row itself shows only its plain mean.
        if (baselineExperiment != null && baselineExperiment != experiment) {
            Pair<Double, Double> meanAndStdDevBaseline = AbstractAnalysisExperiment
                    .getMeanAndStandardDeviation(getModelStatsList(baselineExperiment), valueExtractor);
            // A baseline mean of exactly zero skips the suffix. Otherwise Utils.zidz gets the
            // difference and the baseline mean; for means 110 and 100 it gets 10 and 100.
            if (meanAndStdDevBaseline.first != 0){
                double diff = Utils.zidz(meanAndStdDev.first - meanAndStdDevBaseline.first, meanAndStdDevBaseline.first);
                // A zero result adds no suffix, so a row equal to the baseline shows only its
                // mean.
                if (diff != 0)
                    result = result.concat(" (" + Formats.getDefaultFormats().percentSign(diff) + ")");
            }
        }
        return result;
    }

    /**
     * @return whether mean and standard deviation should be displayed
     */
    private boolean showMeanAndStdDev(){
        return showMeanAndStdDev;
    }

    /**
     * Load scenario from file and switch to the given perspective
     * @param perspective Preselected perspective
     * @param scenario     Scenario
     * @param filePath     Scenario File path
     * @param showModelingToolbar Show modeling toolbar
     */
    protected void openInPerspective(Perspective perspective, Scenario scenario, String filePath, boolean showModelingToolbar) {
        // The scenario is loaded from the file path before the perspective switch, so the new
        // perspective opens on the loaded scenario.
        appStateLoadScenario.loadScenario(filePath);
        Map<String, String> parameters = new HashMap<>();
        // The target perspective is passed as its literal under the command's switchPerspective
        // parameter key.
        parameters.put("com.quanotec.supplychaintwin.application.commandparameter.switchPerspective", perspective.literal);
        ParameterizedCommand openCommand = commandService.createCommand("com.quanotec.supplychaintwin.application.command.switchPerspective", parameters);
        // If no enabled handler can run the command, the scenario stays loaded but the perspective
        // does not change.
        if (handlerService.canExecute(openCommand))
            handlerService.executeHandler(openCommand);
    }

    /**
     * Get table experiments.
     * @return table rows list
     */
    protected abstract List<E> getTableExperiments();

    /**
     * Get scenario's name by experiment data
     * @param replicatedExperiment experiment data
     * @return scenario's name
     */
    protected final String getScenarioName(AbstractAnalysisExperiment replicatedExperiment){
        return replicatedExperiment.getScenarioName();
    }

    /**
     * Is multi selection active. Always false.
     *
     * @return multi selection mode flag
     */
    protected final boolean isTableMultiSelected() {
        return false;
    }

    /**
     * Is use memory usage policies. Always false.
     *
     * @return use memory usage policies mode flag
     */
    protected final boolean isUseMemoryUsagePolicies() {
        return false;
    }

    /**
     * Show or hide mean value and standard deviation
     * @param showMeanAndStdDev enable mean and std deviation display
     */
    protected void onShowMeanAndStdDev(Boolean showMeanAndStdDev) {
        // The refresh makes every cell re-run formatDoubleValue with the new setting.
        this.showMeanAndStdDev = showMeanAndStdDev;
        tableView.refresh();
    }

    /**
     * Serves as the font callback of every column. It returns null for all rows except the
     * baseline, which gets a bold copy of the system font.
     */
    protected Font getSimpleFont(E experiment) {
        if (baselineExperiment == null)
            return null;

        if (baselineExperiment != experiment)
            return null;

        if (baselineFont == null) {
            // Display.getCurrent() is non-null only on the SWT UI thread, so this must run there.
            baselineFont = FontDescriptor.createFrom(Display.getCurrent().getSystemFont())
                .setStyle(SWT.BOLD)
                    .createFont(Display.getCurrent());
            // Frees the native font when the parent is disposed and resets the field, so a later
            // call would create a new one.
            parent.addDisposeListener(e -> {
                baselineFont.dispose();
                baselineFont = null;
            });
        }
        return baselineFont;
    }

    /**
     * Used by both the cell value and the cell text, so a change of experimentsRunning affects the
     * whole table after a refresh.
     */
    private List<FinancialStats> getModelStatsList(AbstractAnalysisExperiment experiment){
        return experimentsRunning ? experiment.getStartedModelStats() : experiment.getFinishedModelStats();
    }

    private void createTableView(Composite tableViewComposite) {
        List<E> tableExperiments = getTableExperiments();

        // isTableMultiSelected always returns false, so the single-selection constructor is the
        // one used.
        tableView = isTableMultiSelected() ? new TableView<>(tableViewComposite, List.of(), 2, false, true):
                new TableView<>(tableViewComposite, List.of(), false, true);
        createTableViewColumns(tableView);

        // Data is set only after createTableViewColumns has defined every column.
        tableView.setData(tableExperiments);
        tableView.updateView();
        tableView.addSelectedItemChangedHandler(this::onSelectedItemChanged);

        // Every row's text and font depend on the baseline, so the whole table is updated and
        // refreshed, not only the clicked row.
        tableView.addDoubleClickHandler((experiment, event) -> {
            updateBaseline(experiment);
            tableView.updateContent();
            tableView.updateView();
            tableView.refresh();
        });

    }

    /**
     * Double-clicking the current baseline clears it; double-clicking any other row makes that row
     * the baseline.
     */
    protected void updateBaseline(E experiment) {
        if (baselineExperiment == experiment) {
            baselineExperiment = null;
        } else
            baselineExperiment = experiment;
    }


    /**
     * Called when table view row selected
     * @param experiment selected experiment data
     */
    private void onSelectedItemChanged(E experiment) {
        // Update perspective layout
        if (currentSelectedTableExperiment == null ||
                experiment == null ||
                currentSelectedTableExperiment.getModel() != experiment.getModel()) {
            // Open closeable parts are closed when either selection is null or the two rows hold
            // different models by reference. Moving between rows of the same model keeps them
            // open.
            appStatePerspective.closeAllCloseableParts();
        }
        // On deselection null is posted, so listeners receive a null model.
        messageManager.post("INIT_MODEL", experiment != null ? experiment.getModel() : null);

        // Stored only after the checks above, so the comparison uses the previous selection.
        currentSelectedTableExperiment = experiment;
    }

    /**
     * Move current selected item up in the list
     */
    protected final void moveScenarioUp() {
        // indexOf returns -1 for a row not in the list, and the first row returns 0; both fail
        // this guard.
        if (currentSelectedTableExperiment != null &&
                getTableExperiments().indexOf(currentSelectedTableExperiment) > 0) {
            // Example: in [a,b,c] with c selected, index is 1; removing c gives [a,b], and
            // inserting at 1 gives [a,c,b].
            int index = getTableExperiments().indexOf(currentSelectedTableExperiment) - 1;
            getTableExperiments().remove(currentSelectedTableExperiment);
            getTableExperiments().add(index, currentSelectedTableExperiment);

            // Both updates are needed so the table shows the new order and renumbers the index
            // column.
            tableView.updateContent();
            tableView.updateView();
        }

    }

    /**
     * Move current selected item down in the list
     */
    protected final void moveScenarioDown() {
        if (currentSelectedTableExperiment != null &&
                getTableExperiments().indexOf(currentSelectedTableExperiment) < getTableExperiments().size() - 1) {
            // Example: in [a,b,c,d] with b selected, index is 2; removing b gives [a,c,d], and
            // inserting at 2 gives [a,c,b,d].
            int index = getTableExperiments().indexOf(currentSelectedTableExperiment) + 1;
            getTableExperiments().remove(currentSelectedTableExperiment);
            getTableExperiments().add(index, currentSelectedTableExperiment);

            tableView.updateContent();
            tableView.updateView();
        }
    }

    /**
     * Set memory usage policy
     * @param memoryUsagePolicy policy type
     */
    public void setMemoryUsage(MemoryUsagePolicy memoryUsagePolicy) {
        memoryUsage = memoryUsagePolicy;
    }

    /**
     * Notify sub-parts that the experiments changed and results should be refreshed
     */
    protected void notifyAboutChangedReplicatedExperiments() {
        // The live row list is posted. AbstractComparisonChartPart subscribers rebuild their
        // charts from it through showAbstractAnalysisExperiments.
        messageManager.post("ON_REPLICATED_EXPERIMENTS_FINISHED", getTableExperiments());
    }

}

/*
 * Shows a read-only table that compares actual and simulated financial indicators, with absolute
 * and percent changes. The static ROWS list fixes which indicator goes on each line. Each
 * FinStatsRow computes its own cell texts from the FinancialStats of the current model.
 * postConstruct builds the table, optionally under a toolbar, registers it with the stats updater
 * and subscribes to "INIT_MODEL". From then on showModel swaps in the model, loads or clears the
 * rows, and hides or restores the actual-related columns. The table must exist before registration
 * and subscription, because showModel and the updater both work on tableView.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.desktop.ui.tables.Table;
import com.quanotec.desktop.ui.tables.Tables;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.engine.service.IEngineService;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MathUtils;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.FinancialStats;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;

public class FinancialStatsTablePart {

    /**
     * One table line. The two extractors pull the actual and simulated numbers from a
     * FinancialStats, the formatter turns them into text, showRelChange allows the percent column,
     * and bold selects the bold font. A null actValueExtractor marks an indicator with no actual
     * value: the actual, absolute-change and percent-change cells are then blank.
     * simValueExtractor is dereferenced without a check, so every row needs one.
     */
    public record FinStatsRow(String label, ToDoubleFunction<FinancialStats> actValueExtractor,
                              ToDoubleFunction<FinancialStats> simValueExtractor,
                              Function<Double, String> formatter, boolean showRelChange, boolean bold) {
        /**
         * regular and bold differ only in the bold flag; both turn showRelChange on.
         */
        public static FinStatsRow regular(String label, ToDoubleFunction<FinancialStats> actValueExtractor,
                                          ToDoubleFunction<FinancialStats> simValueExtractor,
                                          Function<Double, String> formatter) {
            return new FinStatsRow(
                    label, actValueExtractor, simValueExtractor, formatter, true, false
            );
        }

        public static FinStatsRow bold(String label, ToDoubleFunction<FinancialStats> actValueExtractor,
                                       ToDoubleFunction<FinancialStats> simValueExtractor,
                                       Function<Double, String> formatter) {
            return new FinStatsRow(
                    label, actValueExtractor, simValueExtractor, formatter, true, true
            );
        }

        /**
         * Separator line with an empty label, bold set and showRelChange off, so its percent cell
         * is blank. Its extractors are non-null and return NaN, so the actual, simulated and
         * absolute cells pass NaN to percentSign.
         */
        public static FinStatsRow emptyRow() {
            return new FinStatsRow("", s -> Double.NaN, s -> Double.NaN, Formats.getDefaultFormats()::percentSign, false, true);
        }

        public String actValue(FinancialStats stats) {
            if(actValueExtractor == null) return "";
            return formatter.apply(actValueExtractor.applyAsDouble(stats));
        }

        public String simValue(FinancialStats stats) {
            return formatter.apply(simValueExtractor.applyAsDouble(stats));
        }

        /**
         * Simulated minus actual, formatted like the row's values. For example, actual 1,000,000
         * and simulated 1,200,000 pass 200,000 to the row's formatter; a drop gives a negative
         * number.
         */
        public String absChange(FinancialStats stats) {
            if(actValueExtractor == null) return "";
            return formatter.apply(simValueExtractor.applyAsDouble(stats) - actValueExtractor.applyAsDouble(stats));
        }

        /**
         * Checks the flag first, then the null actual extractor. Simulated is passed to
         * MathUtils.percentage before actual, and the result is formatted with two decimals and a
         * percent sign whatever the row's own formatter is.
         */
        public String relChange(FinancialStats stats) {
            if(!showRelChange()) return "";
            if(actValueExtractor == null) return "";
            return Formats.getDefaultFormats().percentTwoDecimalsSign(
                    MathUtils.percentage(
                            simValueExtractor.applyAsDouble(stats),
                            actValueExtractor.applyAsDouble(stats)
                    )
            );
        }
    }

    /**
     * Defines the row order shown in the table. Leading spaces in a label indent it as a sub-item
     * of the bold row above. The cost breakdown and service-level rows have no actual extractor.
     * Operating expense uses the same getter for both values, so its absolute change is zero for
     * finite values. Net profit percent is built directly to switch the percent column off. The
     * labels are read once, when this class initializes.
     */
    public static final List<FinStatsRow> ROWS = List.of(
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_SALES_REVENUE_SR, FinancialStats::getActualSalesRevenue, FinancialStats::getSalesRevenue, Formats.getDefaultFormats()::kmb),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_VARIABLE_COST_VC, FinancialStats::getActualTotalVariableCosts, FinancialStats::getTotalVariableCosts, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("  " + Messages.messages().FINANCIAL_STATS_VAR_PURCHASE_COST, null, FinancialStats::getPurchasingCosts, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("  " + Messages.messages().FINANCIAL_STATS_VAR_STORAGE_COST, null, FinancialStats::getStorageCosts, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("  " + Messages.messages().FINANCIAL_STATS_VAR_PRODUCTION_COST, null, FinancialStats::getProductionCosts, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("  " + Messages.messages().FINANCIAL_STATS_VAR_DISTRIBUTION_COST, null,
                    stats -> stats.getInboundCosts() + stats.getOutboundCosts() + stats.getTransportationCosts(),
                    Formats.getDefaultFormats()::kmb
            ),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_GROSS_MARGIN, FinancialStats::getActualThroughput, FinancialStats::getThroughput, Formats.getDefaultFormats()::kmb),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_OPERATING_EXPENSE, FinancialStats::getOperatingExpenses, FinancialStats::getOperatingExpenses, Formats.getDefaultFormats()::kmb),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_NET_PROFIT, FinancialStats::getActualNetProfit, FinancialStats::getNetProfit, Formats.getDefaultFormats()::kmb),
            new FinStatsRow(
                    Messages.messages().FINANCIAL_STATS_NET_PROFIT_PERCENT,
                    FinancialStats::getActualNetProfitPercent,
                    FinancialStats::getNetProfitPercent,
                    Formats.getDefaultFormats()::percentSign,
                    false,
                    true
            ),
            FinStatsRow.emptyRow(),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_INVESTMENT, FinancialStats::getActualInvestment, FinancialStats::getInvestment, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("   " + Messages.messages().FINANCIAL_STATS_PLANTS_INVENTORY, FinancialStats::getActualAveragePlantsInventoryValue, FinancialStats::getAveragePlantsInventoryValue, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("   " + Messages.messages().FINANCIAL_STATS_DCS_INVENTORY, FinancialStats::getActualAverageDCsInventoryValue, FinancialStats::getAverageDCsInventoryValue, Formats.getDefaultFormats()::kmb),
            FinStatsRow.regular("   " + Messages.messages().FINANCIAL_STATS_CUSTOMERS_INVENTORY, FinancialStats::getActualAverageCustomersInventoryValue, FinancialStats::getAverageCustomersInventoryValue, Formats.getDefaultFormats()::kmb),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_ROI, FinancialStats::getActualROI, FinancialStats::getROI, Formats.getDefaultFormats()::percentSign),
            FinStatsRow.emptyRow(),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_PRODUCTIVITY, FinancialStats::getActualProductivity, FinancialStats::getProductivity, Formats.getDefaultFormats()::twoDecimals),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_COST_ITEM_SOLD, FinancialStats::getActualCostPerItemSold, FinancialStats::getCostPerItemSold, Formats.getDefaultFormats()::kmb),
            FinStatsRow.emptyRow(),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_CUSTOMERS_SERVICE_LEVEL, null, FinancialStats::getCustomersServiceLevel, Formats.getDefaultFormats()::percentTwoDecimals),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_DCS_SERVICE_LEVEL, null, FinancialStats::getDCsServiceLevel, Formats.getDefaultFormats()::percentTwoDecimals),
            FinStatsRow.bold(Messages.messages().AVG_INV_VALUE, FinancialStats::getAverageActualInventoryValue, FinancialStats::getAverageInventoryValue, Formats.getDefaultFormats()::kmb),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_SALES_AT_RISK_SAR, FinancialStats::getActualSalesAtRisk, FinancialStats::getSalesAtRisk, Formats.getDefaultFormats()::kmb),
            FinStatsRow.bold(Messages.messages().FINANCIAL_STATS_INV_TURNS_YEAR, FinancialStats::getActualInventoryTurnsPerYear, FinancialStats::getInventoryTurnsPerYear, Formats.getDefaultFormats()::kmb)

    );


    @Inject
    @Translation
    protected Messages messages;
    @Inject
    protected IEventBroker eventBroker;
    @Inject
    protected DataBindings dataBindings;
    @Inject
    protected MApplication app;
    @Inject
    protected IAppInfo appInfo;
    @Inject
    protected Shell shell;

    @Inject
    protected IScenarioCheckerFactory scenarioCheckerManager;
    /**
     * Created in createTable and used by showModel, the updater registration and the copy action;
     * it stays null until postConstruct runs.
     */
    private Table<FinStatsRow> tableView;

    @Inject
    private IEngineService engineService;
    @Inject
    private IModelCreator modelCreator;
    @Inject
    private AppData appData;
    @Inject
    private AppStatePerspective appStatePerspective;
    @Inject
    private AppStateLogging appStateLogging;
    private MPart part;
    /**
     * Set only through showModel. It is null before the first "INIT_MODEL" message and after
     * closePart.
     */
    private Model model;
    @Inject
    private IViewUpdaterService viewUpdaterService;


    @Inject
    private MessageManager messageManager;


    /**
     * The part's object equal to the DETACH_PART message selects the layout with the action
     * toolbar above the table; otherwise the table goes straight into parent. Both branches must
     * set tableView before the following two calls use it.
     */
    @PostConstruct
    public void postConstruct(Composite parent, MPart part) {
        this.part = part;
        Object obj = part.getObject();
        if (obj != null && obj.toString().equals(Messages.messages().DETACH_PART)) {
            new ToolBarComposite(parent, this::createToolBar, composite -> createTable(composite));
        } else {
            createTable(parent);
        }
        viewUpdaterService.getStatsUpdater().addView(tableView);
        // Subscribing last ensures that a model delivered at once finds tableView already built.
        messageManager.subscribe("INIT_MODEL", this::showModel, true);
    }

    /**
     * Starts with no rows. The five columns are, in order, label, actual, simulated, absolute
     * change and percent change. showModel and the minimum-width listeners find them by these
     * indexes, so new columns must keep that order or the indexes must be updated.
     */
    private void createTable(Composite parent) {
        tableView = Tables.readonly(Collections.emptyList())
                .parent(parent)
                .create();
        // Every column uses the same font rule: boldFont for bold rows and null for the others.
        tableView.column(r -> r.label())
                .name(Messages.messages().FINANCIAL_STATS_INDICATOR)
                .width(DisplayUtils.getRelativeSize(160))
                .tooltip(messages.tooltip_FINANCIAL_STATS_INDICATOR)
                .font(r -> r.bold() ? boldFont : null);
        // The cell functions call getModel() without a null check. They stay safe because
        // showModel loads an empty row list whenever the model is null, so no cell is rendered
        // then.
        tableView.column(row -> row.actValue(getModel().getFinancialStats()))
                .name(Messages.messages().FINANCIAL_STATS_ACTUAL + ", " + Messages.messages().CURRENCY)
                .width(DisplayUtils.getRelativeSize(60))
                .tooltip(Messages.messages().TOOLTIP_FINANCIAL_STATS_ACTUAL)
                .font(r -> r.bold() ? boldFont : null);
        tableView.column(row -> row.simValue(getModel().getFinancialStats()))
                .name(Messages.messages().FINANCIAL_STATS_SIM + ", " + Messages.messages().CURRENCY)
                .width(DisplayUtils.getRelativeSize(60))
                .tooltip(Messages.messages().TOOLTIP_FINANCIAL_STATS_SIM)
                .font(r -> r.bold() ? boldFont : null);
        tableView.column(row -> row.absChange(getModel().getFinancialStats()))
                .name(Messages.messages().FINANCIAL_STATS_ABS_CHANGE + ", " + Messages.messages().CURRENCY)
                .width(DisplayUtils.getRelativeSize(80))
                .tooltip(Messages.messages().TOOLTIP_FINANCIAL_STATS_ABS_CHANGE)
                .font(r -> r.bold() ? boldFont : null);
        tableView.column(row -> row.relChange(getModel().getFinancialStats()))
                .name(Messages.messages().FINANCIAL_STATS_PERCENT_CHANGE)
                .width(DisplayUtils.getRelativeSize(70))
                .tooltip(Messages.messages().TOOLTIP_FINANCIAL_STATS_PERCENT_CHANGE)
                .font(r -> r.bold() ? boldFont : null);
        // These minimums are raw pixel counts, not scaled by getRelativeSize as the starting
        // widths are.
        limitMinimalColumnWidth(tableView.getTable().getColumns()[0], 140);
        limitMinimalColumnWidth(tableView.getTable().getColumns()[1], 60);
        limitMinimalColumnWidth(tableView.getTable().getColumns()[2], 60);
        limitMinimalColumnWidth(tableView.getTable().getColumns()[3], 60);
        limitMinimalColumnWidth(tableView.getTable().getColumns()[4], 60);
    }

    private void createToolBar(Composite parent) {
        ToolBar toolbar = new ToolBar(parent, SWT.HORIZONTAL);
        // Reset first runs Utils.resetSimulation with the application state and services, then
        // closes this part.
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.RESET, Messages.messages().RESET, () -> {
            Utils.resetSimulation(appStatePerspective, engineService, modelCreator, appData, appStateLogging, messageManager);
            closePart();
        }).setText(Messages.messages().RESET);
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.COPY, Messages.messages().COPY_RESULT, () -> tableView.copyToClipboard()).setText(Messages.messages().COPY_RESULT);
        // Both comparison actions close this part before switching perspective on the injected
        // shell.
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.getImage("/icons/scenario_analysis.png"), Messages.messages().COMPARE_SCENARIOS, () -> {
            closePart();
            appStatePerspective.switchPerspective(Perspective.SCENARIO_COMPARISON, shell);
        }).setText(Messages.messages().COMPARE_SCENARIOS);
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.getImage("/icons/ruleSet.png"), Messages.messages().COMPARE_RULES, () -> {
            closePart();
            appStatePerspective.switchPerspective(Perspective.RULE_COMPARISON, shell);
        }).setText(Messages.messages().COMPARE_RULES);
        ToolbarUtils.addCommandItem(toolbar, IconsMapping.getImage("/icons/close16x16.png"), Messages.messages().CLOSE, () -> closePart()).setText(Messages.messages().CLOSE);
    }

    private Model getModel() {
        return model;
    }

    /**
     * Clears the model and rows before hiding, so the part holds no stale model if it is shown
     * again.
     */
    private void closePart() {
        showModel(null);
        messageManager.hidePart(part);
    }

    /**
     * Snaps a user-narrowed column back to minWidth on each resize. A width of exactly 0 is left
     * alone so that showModel can hide a column. For example, a column dragged to 30 with minimum
     * 60 becomes 60, while one set to 0 stays hidden.
     */
    private void limitMinimalColumnWidth (TableColumn column, int minWidth) {
        column.addControlListener(new ControlListener() {
            public void controlResized(ControlEvent e) {
                if (column.getWidth() < minWidth && column.getWidth() > 0) {
                    column.setWidth(minWidth);
                }
            }

            public void controlMoved(ControlEvent e) {}
        });
    }

    /**
     * With a null model the rows are cleared and the widths are left as they are. If the model has
     * no actual inventory, the actual, absolute-change and percent-change columns (indexes 1, 3,
     * 4) are hidden by width 0 and the simulated column stays. Otherwise they are restored to
     * their starting relative sizes, but only when column 1 is currently hidden, so widths the
     * user set are kept.
     */
    private void showModel(Model model) {
        this.model = model;
        tableView.setData(model == null ? List.of() : ROWS);
        if (model != null && !model.isActualInventoryPresent() && !tableView.isDisposed()) {
            tableView.getTable().getColumns()[1].setWidth(0);
            tableView.getTable().getColumns()[3].setWidth(0);
            tableView.getTable().getColumns()[4].setWidth(0);
        } else if (model != null && !tableView.isDisposed() && tableView.getTable().getColumns()[1].getWidth() == 0) {
            tableView.getTable().getColumns()[1].setWidth(DisplayUtils.getRelativeSize(60));
            tableView.getTable().getColumns()[3].setWidth(DisplayUtils.getRelativeSize(80));
            tableView.getTable().getColumns()[4].setWidth(DisplayUtils.getRelativeSize(70));
        }
    }

    /**
     * A field initializer runs at construction, before postConstruct, so the font is ready when
     * the column font rules first run. It copies the current display's system font with only the
     * style changed to bold.
     */
    private Font boldFont = FontDescriptor.createFrom(Display.getCurrent().getSystemFont())
            .setStyle(SWT.BOLD)
            .createFont(Display.getCurrent());


}

/*
 * Shows the financial statistics of the compared experiments as a read-only table, with one fixed
 * indicator column followed by one value column per experiment. The whole table is rebuilt each
 * time the replicated-experiments-finished message arrives. It first drops every column, then adds
 * the label column, then adds one column for each experiment that has a model, and only then loads
 * the fixed row set. A null or empty message leaves just the label column and no rows. The table
 * is also registered with the stats updater.
 */
package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.tables.Table;
import com.quanotec.desktop.ui.tables.Tables;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.parts.simulation.FinancialStatsTablePart;
import com.quanotec.supplychaintwin.application.parts.simulation.FinancialStatsTablePart.FinStatsRow;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.Collections;
import java.util.List;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class SummaryStatisticsPart extends AbstractComparisonTablePart {

    private Table<FinStatsRow> tableView;
    @Inject
    private IViewUpdaterService viewUpdaterService;
    /**
     * Built from the system font when the part is constructed, so a current Display must exist at
     * that time. It is used for rows whose bold flag is set.
     */
    private Font boldFont = FontDescriptor.createFrom(Display.getCurrent().getSystemFont()).setStyle(SWT.BOLD).createFont(Display.getCurrent());

    @PostConstruct
    public void createComposite(Composite parent) {
        tableView = Tables.readonly(Collections.emptyList())
                .parent(parent)
                .create();

        viewUpdaterService.getStatsUpdater().addView(tableView);
        subscribeToReplicatedExperimentChanges(messageManager, tableView);
    }

    protected void subscribeToReplicatedExperimentChanges(MessageManager messageManager, Table<FinStatsRow> tableView) {
        // The payload is cast without a check and must be a List of AbstractAnalysisExperiment.
        // clearScenarios in ScenarioComparisonPart posts an empty list to this topic.
        messageManager.subscribe("ON_REPLICATED_EXPERIMENTS_FINISHED", data -> showAbstractAnalysisExperiments(tableView, (List<AbstractAnalysisExperiment>) data), true);
    }

    protected void showAbstractAnalysisExperiments(Table<FinStatsRow> tableView, List<AbstractAnalysisExperiment> replicatedExperiments) {
        // Keeps removing column 0 until no descriptors remain, which clears every column from the
        // previous result.
        while (!tableView.getViewerColumnDescriptors().isEmpty()) {
            tableView.removeColumn(0);
        }
        // Empties the rows before rebuilding the columns, so the early return below leaves an
        // empty table.
        tableView.setData(List.of());
        tableView.column(r -> r.label())
                .name(messages().STATS_INDICATOR)
                .width(DisplayUtils.getRelativeSize(160))
                .tooltip(messages().tooltip_FINANCIAL_STATS_INDICATOR)
                .font(r -> r.bold() ? boldFont : null);
        if (replicatedExperiments == null || replicatedExperiments.isEmpty()) {
            return;
        }
        // Headers are numbered by position in the list, starting at 1. Experiments without a model
        // are skipped but still use up their number, so a list whose second entry has no model
        // gives headers "[1]" and "[3]".
        for (int i = 0; i < replicatedExperiments.size(); i++) {
            AbstractAnalysisExperiment experiment = replicatedExperiments.get(i);
            Model model = experiment.getModel();
            if (experiment.getModel() == null) {
                continue;
            }
            // Each column's lambda captures that experiment's own model, so it reads the matching
            // financial stats for every row.
            tableView.column(row -> row.simValue(model.getFinancialStats()))
                    .name("[" + (i + 1) + "] " + experiment.getScenarioName())
                    .width(DisplayUtils.getRelativeSize(200))
                    .tooltip(messages().tooltip_FINANCIAL_STATS_VALUE)
                    .font(r -> r.bold() ? boldFont : null);
        }
        // Rows are set only after all the columns exist, and then the table is refreshed to show
        // them.
        tableView.setData(FinancialStatsTablePart.ROWS);
        tableView.refresh();
    }
}

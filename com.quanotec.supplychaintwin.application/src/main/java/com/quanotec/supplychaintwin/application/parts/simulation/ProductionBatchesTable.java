/*
 * Shows every production batch of a processing center as a table row with its ID, start and finish
 * times, product, quantity and status. The stats updater calls refreshTableContents, which
 * replaces the rows with the center's current batch list. Each column paints its cell with the
 * batch's own color and picks a text color that contrasts with it. The finish time and the status
 * both come from processingCenter.getBatchCompletionTime for each row.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.BatchDescriptor;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;

public class ProductionBatchesTable {

    /**
     * Created once in the constructor. After that, only refreshTableContents swaps its data.
     */
    private TableView<BatchDescriptor> tableView;
    private final ProcessingCenter processingCenter;

    public ProductionBatchesTable(Composite parent, ProcessingCenter processingCenter,
                                  IViewUpdaterService viewUpdaterService) {
        this.processingCenter = processingCenter;
        Model model = processingCenter.getModel();
        // The table starts empty, and the refreshTableContents call at the end of the constructor
        // fills it.
        tableView = new TableView<>(parent, new ArrayList<BatchDescriptor>());

        // Text color comes from Colors.getTextColorForBackground applied to the same batchColor,
        // so the ID stays readable on any batch color. Every later column repeats this pairing.
        tableView.column(BatchDescriptor::id)
                .name(Messages.messages().PRODUCTION_BATCHES_BATCH_ID)
                .width(60)
                .tooltip(Messages.messages().tooltip_PRODUCTION_BATCHES_BATCH_ID)
                .backgroundColor(BatchDescriptor::batchColor)
                .fontColor(r -> Colors.getTextColorForBackground(r.batchColor()));

        // The raw simulation time is turned into a date in the value function, and the formatter
        // then prints that date.
        tableView.column(r -> model.timeToDate(r.startTime()))
                .name(Messages.messages().PRODUCTION_BATCHES_START_TIME)
                .width(110)
                .format(Formats.getDefaultFormats()::dayMonthLongYearHoursMinutes)
                .tooltip(Messages.messages().tooltip_PRODUCTION_BATCHES_START_TIME)
                .backgroundColor(BatchDescriptor::batchColor)
                .fontColor(r -> Colors.getTextColorForBackground(r.batchColor()));

        // The finish time is looked up on the processing center for each row, and the model
        // converts it to a date inside the formatter.
        tableView.column(processingCenter::getBatchCompletionTime)
                .name(Messages.messages().PRODUCTION_BATCHES_FINISH_TIME)
                .width(110)
                .tooltip(Messages.messages().tooltip_PRODUCTION_BATCHES_FINISH_TIME)
                .format(t -> Formats.getDefaultFormats().dayMonthLongYearHoursMinutes(model.timeToDate(t)))
                .fontColor(r -> Colors.getTextColorForBackground(r.batchColor()))
                .backgroundColor(BatchDescriptor::batchColor);

        tableView.column(r -> r.producedProduct().getName())
                .name(Messages.messages().PRODUCT)
                .tooltip(Messages.messages().tooltip_PRODUCTION_BATCHES_PRODUCT)
                .backgroundColor(BatchDescriptor::batchColor)
                .fontColor(r -> Colors.getTextColorForBackground(r.batchColor()));

        tableView.column(BatchDescriptor::producedQuantity)
                .name(Messages.messages().PRODUCTION_BATCHES_QUANTITY)
                .width(70)
                .format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_BATCHES_QUANTITY)
                .backgroundColor(BatchDescriptor::batchColor)
                .fontColor(r -> Colors.getTextColorForBackground(r.batchColor()));

        // A null completion time marks a batch as unfinished. Its label then shows the center's
        // current batch completion fraction, not a per-row value. So if several rows had no
        // completion time, they would all show the same percentage.
        tableView.column(r -> {
                    var t = processingCenter.getBatchCompletionTime(r);
                    return (t == null)
                            ? "In progress [%s]".formatted(
                            Formats.getDefaultFormats().percent(processingCenter.getCurrentBatchCompletionFraction()))
                            : "Finished";
                }
        )
                .name(Messages.messages().PRODUCTION_BATCHES_STATUS)
                .width(90)
                .tooltip(Messages.messages().tooltip_PRODUCTION_BATCHES_STATUS)
                .backgroundColor(BatchDescriptor::batchColor)
                .fontColor(r -> Colors.getTextColorForBackground(r.batchColor()));

        // Rows are replaced on every stats update, so finish times and status labels follow the
        // simulation without any separate change tracking.
        viewUpdaterService.getStatsUpdater().addView(this::refreshTableContents, parent::isDisposed);
        // Fills the table right away so it does not stay empty until the first stats update.
        refreshTableContents();
    }

    /**
     * Swaps in the whole batch list each time, with no diffing, so rows appear in the order
     * getAllBatches returns them.
     */
    private void refreshTableContents() {
        tableView.setData(processingCenter.getAllBatches());
    }
}

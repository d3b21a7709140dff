/*
 * Lists a processing center's orders with their backlog status in a table, under a toolbar of
 * three check items. The check items filter rows into backlog, being produced and completed. Each
 * toggle stores a flag and rebuilds the rows at once. The stats updater rebuilds them on its own
 * schedule through the same refreshTableContents. Rows are rebuilt from a fresh snapshot of the
 * backlog's original order statuses each time, so no order state is kept between refreshes.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenterBacklog.OrderStatus;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class ProductionOrdersTable {

	private final ProcessingCenter processingCenter;
	private final Model model;
	private final IViewUpdaterService viewUpdaterService;
	
	/**
	 * Each row pairs an order with the status it had when the rows were last rebuilt.
	 */
	private record OrderAndStatus(Order order, OrderStatus status) {}
	
	/**
	 * Assigned in createContents, not in the constructor.
	 */
	private TableView<OrderAndStatus> productionOrdersTable;
	/**
	 * All three filters start on, matching the initial checked state passed to each toolbar item.
	 */
	private boolean showBacklog = true;
	private boolean showBeingProduced = true;
	private boolean showCompleted = true;

	public ProductionOrdersTable(Composite parent, ProcessingCenter processingCenter, IViewUpdaterService viewUpdaterService) {
		this.processingCenter = processingCenter;
		this.model = processingCenter.getModel();
		this.viewUpdaterService = viewUpdaterService;
		// ToolBarComposite is given the toolbar and content builders. The refreshTableContents
		// call on the next line uses productionOrdersTable, so it relies on createContents having
		// run by the time this constructor returns.
		new ToolBarComposite(parent, this::createToolbar, this::createContents);
		refreshTableContents();
	}

	private void createToolbar(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		// The final true starts each item checked, which must agree with the default value of its
		// flag field.
		ToolbarUtils.addCheckItem(toolBar, Messages.messages().PRODUCTION_ORDERS_TABLE_BACKLOG,
				this::onBacklogButtonChecked, true);
		ToolbarUtils.addCheckItem(toolBar, Messages.messages().PRODUCTION_ORDERS_TABLE_BEING_PRODUCED,
				this::onBeingProducedButtonChecked, true);
		ToolbarUtils.addCheckItem(toolBar, Messages.messages().PRODUCTION_ORDERS_TABLE_COMPLETED,
				this::onCompletedButtonChecked, true);
	}

	/**
	 * Rebuilds the rows right away, so a toggle shows at once instead of waiting for the next
	 * stats update.
	 */
	private void onBacklogButtonChecked(boolean checked) {
		showBacklog = checked;
		refreshTableContents();
	}

	private void onBeingProducedButtonChecked(boolean checked) {
		showBeingProduced = checked;
		refreshTableContents();
	}

	private void onCompletedButtonChecked(boolean checked) {
		showCompleted = checked;
		refreshTableContents();
	}
	
	/**
	 * Sorts each order's status into a group. The three waiting statuses count as backlog,
	 * PRODUCTION as being produced and FINISHED as completed. An order is kept if its group's flag
	 * is on. For example, with only Completed checked, a WAITING_FOR_BATCH order is dropped and a
	 * FINISHED order is kept. Any other status is never shown.
	 */
	private void refreshTableContents() {
		Map<Order, OrderStatus> ordersAndStatuses = processingCenter.getProcessingCenterBacklog().getOriginalOrderStatuses();
		List<OrderAndStatus> ordersToShow = new ArrayList<OrderAndStatus>();
		for (Map.Entry<Order, OrderStatus> entry: ordersAndStatuses.entrySet()) {
			OrderStatus status = entry.getValue();
			boolean inBacklog =
					status == OrderStatus.WAITING_FOR_BATCH ||
					status == OrderStatus.WAITING_FOR_SOURCE_MATERIAL ||
					status == OrderStatus.WAITING_FOR_PRODUCTION;
			// && binds tighter than ||, so each flag is paired only with its own status test.
			if (showBacklog && inBacklog ||
					showBeingProduced && status == OrderStatus.PRODUCTION ||
					showCompleted && status == OrderStatus.FINISHED) {
				ordersToShow.add(new OrderAndStatus(entry.getKey(), status));
			}
		}
		// Rows keep the iteration order of the map returned by getOriginalOrderStatuses.
		productionOrdersTable.setData(ordersToShow);
	}

	private void createContents(Composite parent) {
		productionOrdersTable = new TableView<OrderAndStatus>(parent, new ArrayList<OrderAndStatus>());
		// Each column paints its cell with the order's own color, with text contrasting against
		// it. The placement time is converted to a date through the model before formatting.
		productionOrdersTable.column(r -> model.timeToDate(r.order.getPlacementTime()))
				.width(130)
				.name(Messages.messages().PRODUCTION_ORDERS_PLACEMENT_TIME)
				.format(Formats.getDefaultFormats()::dayMonthLongYearHoursMinutes)
				.tooltip(Messages.messages().tooltip_PRODUCTION_ORDERS_PLACEMENT_TIME)
				.backgroundColor(r -> r.order.getColor())
				.fontColor(r->Colors.getTextColorForBackground(r.order.getColor()));
		productionOrdersTable.column(r -> r.order.getProduct().getName())
				.name(Messages.messages().PRODUCT)
				.tooltip(Messages.messages().tooltip_PRODUCTION_ORDERS_PRODUCT)
				.backgroundColor(r -> r.order.getColor())
				.fontColor(r->Colors.getTextColorForBackground(r.order.getColor()));
		productionOrdersTable.column(r -> r.order.getQuantity())
				.width(70)
				.name(Messages.messages().PRODUCTION_ORDERS_QUANTITY)
				.format(Formats.getDefaultFormats()::twoDecimals)
				.tooltip(Messages.messages().tooltip_PRODUCTION_ORDERS_QUANTITY)
				.backgroundColor(r -> r.order.getColor())
				.fontColor(r->Colors.getTextColorForBackground(r.order.getColor()));
		// Shows the status recorded in the row, which may already be outdated until the next
		// refresh.
		productionOrdersTable.column(r -> r.status.label)
				.width(150)
				.name(Messages.messages().PRODUCTION_ORDERS_STATUS)
				.tooltip(Messages.messages().tooltip_PRODUCTION_ORDERS_STATUS)
				.backgroundColor(r -> r.order.getColor())
				.fontColor(r->Colors.getTextColorForBackground(r.order.getColor()));
		// Registration happens here, after the table exists, so updater-driven refreshes always
		// have a table to write to.
		viewUpdaterService.getStatsUpdater().addView(this::refreshTableContents, parent::isDisposed);
	}
}

/*
 * Shows per-link simulation statistics in a table that is built once when the part is created and
 * refilled whenever a model is initialised. createComposite builds the fixed columns first and
 * then subscribes to model initialisation and to item-view events. showModel drops the previous
 * model's per-capacity-unit columns, adds one column for each capacity unit of the new model, and
 * hands the model's links to the table. The table is also registered with the view updater
 * service's stats updater, and double-clicking a row opens that link's own part.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Utils;
import com.quanotec.utils.format.Formats;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;

@SuppressWarnings("restriction")
public class LinksStatsPart {
	
	@Inject
	protected MessageManager messageManager;
	@Inject
	private ITransportationModeManager transportationModeManager;
	
	@Inject
	protected CentralPartstackUtils centralPartstackUtils;
	@Inject
	private IViewUpdaterService viewUpdaterService;
	
	/**
	 * Created once in createTableView and then shared by selectObject and showModel, which both
	 * act on this same instance.
	 */
	private TableView<SCTwinLink> linksTableView;
	
	public enum DisplayMode {
		PRODUCTS_TABLE,
		INVENTORY_VALUE_PLOT,
	}
	
	/**
	 * Holds only the columns added for the current model's capacity units, so showModel can remove
	 * exactly these before adding the next model's set; without it, columns would pile up on every
	 * reload.
	 */
	private List<TableViewerColumnDescriptor<SCTwinLink, ?>> capacityUnitColumns = new ArrayList<>();
	
	@Inject
	private IEventBroker broker;

	@PostConstruct
	public void createComposite(Composite parent) {
		// The table has to exist before the subscriptions below, because both handlers work on
		// linksTableView.
		createTableView(parent);
		messageManager.subscribe("INIT_MODEL", this::showModel, true);
		// The selected object travels in the event's DATA property and is forwarded unchanged.
		broker.subscribe("VIEW_ITEM", e -> selectObject(e.getProperty(IEventBroker.DATA)));
	}
	
	private void selectObject(Object object) {
		// Only SCTwinLocation payloads lead to a selection; any other object, including null, is
		// ignored.
		if (object instanceof SCTwinLocation) {
			SCTwinLocation location = (SCTwinLocation) object;
			if(linksTableView != null) {
				linksTableView.setSelection(new StructuredSelection(location), true);
			}
		}
	}
	
	private void createTableView(Composite parent) {
		linksTableView = new TableView<SCTwinLink>(parent, true, List.of());
		
		linksTableView.column(link -> link.getIdentifier())
			.name(Messages.messages().LINKS_STATS_ID)
			.width(30)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_ID);
		
		linksTableView.column(link -> link.getName())
			.name(Messages.messages().LINKS_STATS_NAME)
			.width(100)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_NAME);
		
		linksTableView.column(link -> link.getSourceLocation().getName())
			.name(Messages.messages().LINKS_STATS_SOURCE)
			.width(70)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_SOURCE);
		
		linksTableView.column(link -> link.getDestLocation().getName())
			.name(Messages.messages().LINKS_STATS_DEST)
			.width(70)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_DEST);

		// The mode value is shown as it is, with the row's background set to a brighter shade of
		// that mode's link colour.
		linksTableView.column(SCTwinLink::getMode)
			.name(Messages.messages().obj_LINK_col_TRANSPORTATION_MODE)
			.format(mode -> mode)
			.tooltip(Messages.messages().tooltip_LINKS_TRANSPORTATION_MODE)
			.backgroundColor(link -> transportationModeManager.getLinkColor(link.getMode()).brighter());
		
		// Counts the deliveries currently held by the link, shown with no decimals.
		linksTableView.column(link -> (double)link.getDeliveries().size())
			.name(Messages.messages().LINKS_STATS_DELIVERIES_EN_ROUTE)
			.width(70)
			.format(Formats.getDefaultFormats()::noDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_DELIVERIES_EN_ROUTE);
		
		linksTableView.column(link -> link.getPlannedLeadTime())
			.name(Messages.messages().obj_LINK_col_PLANNED_LEAD_TIME)
			.width(120)
			.format(Formats.getDefaultFormats()::twoDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_PLANNED_TRANSP_LEAD_TIME_DAYS);
		
		linksTableView.column(link -> link.getAverageDeliveryLeadTime())
			.name(Messages.messages().LINKS_STATS_AVG_TRANSP_LEAD_TIME_DAYS)
			.width(120)
			.format(Formats.getDefaultFormats()::twoDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_AVG_TRANSP_LEAD_TIME_DAYS);

		linksTableView.column(link -> link.getTotalDeliveriesArrived())
			.name(Messages.messages().LINKS_STATS_TOTAL_DELIVERIES)
			.width(80)
			.format(Formats.getDefaultFormats()::noDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_TOTAL_DELIVERIES);

		linksTableView.column(link -> link.getDeliveryLoadFactorStats().getAverage())
			.name(Messages.messages().LINKS_STATS_AVG_LOAD_FACTOR_PERCENT)
			.width(80)
			.format(Formats.getDefaultFormats()::percentTwoDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_AVG_LOAD_FACTOR_PERCENT);
		
		linksTableView.column(link -> link.getTransportationCosts())
			.name(String.format(Messages.messages().LINKS_STATS_TOTAL_COSTS, Messages.messages().CURRENCY))
			.width(80)
			.format(Formats.getDefaultFormats()::noDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_TOTAL_COSTS);
		
		// The per-delivery average is derived from total transportation costs and total arrived
		// deliveries through Utils.zidz.
		linksTableView.column(link -> Utils.zidz(link.getTransportationCosts(), link.getTotalDeliveriesArrived()))
			.name(String.format(Messages.messages().LINKS_STATS_AVG_COST_PER_DELIVERY, Messages.messages().CURRENCY))
			.width(80)
			.format(Formats.getDefaultFormats()::twoDecimals)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_AVG_COST_PER_DELIVERY);

		// Yields NaN when the link has no capacity limit or its capacity usage has no samples yet,
		// so such links get no average; the value also drives a grey pseudo-histogram in the cell.
		linksTableView.column(
			link -> link.getCapacityLimit() != null && link.getCapacityLimit().getCapacityLimitUsage().getCount() > 0 ? 
				link.getCapacityLimit().getCapacityLimitUsage().getAverage(): 
				Double.NaN)
			.name(Messages.messages().LINKS_STATS_AVG_CAPACITY_LIMIT_USAGE)
			.width(80)
			.format(Formats.getDefaultFormats()::percentTwoDecimals)
			.pseudoHistogramColor(Colors.lightGrey)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_AVG_CAPACITY_LIMIT_USAGE);
		
		linksTableView.column(
			link -> link.getCapacityLimit() != null && link.getCapacityLimit().getCapacityLimitUsage().getCount() > 0 ? 
				link.getCapacityLimit().getCapacityLimitUsage().getMax(): 
				Double.NaN)
			.name(Messages.messages().LINKS_STATS_MAX_CAPACITY_LIMIT_USAGE)
			.width(80)
			.format(Formats.getDefaultFormats()::percentTwoDecimals)
			.pseudoHistogramColor(Colors.lightGrey)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_MAX_CAPACITY_LIMIT_USAGE);
		
		// Uses the same guard as the capacity usage columns, testing the capacity usage sample
		// count before it reads the deliveries-count usage.
		linksTableView.column(
			link -> link.getCapacityLimit() != null && link.getCapacityLimit().getCapacityLimitUsage().getCount() > 0 ? 
				link.getCapacityLimit().getMaxDeliveriesCountUsage().getAverage(): 
				Double.NaN)
			.name(Messages.messages().LINKS_STATS_AVG_DELIVERIES_LIMIT_USAGE)
			.width(80)
			.format(Formats.getDefaultFormats()::percentTwoDecimals)
			.pseudoHistogramColor(Colors.lightGrey)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_AVG_DELIVERIES_LIMIT_USAGE);
		
		linksTableView.column(
				link -> link.getCapacityLimit() != null && link.getCapacityLimit().getCapacityLimitUsage().getCount() > 0 ? 
					link.getCapacityLimit().getMaxDeliveriesCountUsage().getMax(): 
					Double.NaN)
			.name(Messages.messages().LINKS_STATS_MAX_DELIVERIES_LIMIT_USAGE)
			.width(80)
			.format(Formats.getDefaultFormats()::percentTwoDecimals)
			.pseudoHistogramColor(Colors.lightGrey)
			.tooltip(Messages.messages().tooltip_LINKS_STATS_MAX_DELIVERIES_LIMIT_USAGE);
		
		// The handler receives the clicked link together with the event and opens that link's own
		// part.
		linksTableView.addDoubleClickHandler(this::showLinkPart);
		
		// Registers the table with the stats updater of the view updater service.
		viewUpdaterService.getStatsUpdater().addView(linksTableView);
	}
	
	protected void showLinkPart(SCTwinLink link, DoubleClickEvent e) {
		// LinkPart is shown in the central part stack with the clicked link passed as its input.
		centralPartstackUtils.showPart(LinkPart.class, link);
	}
	
	private void showModel(Model model) {
		// Columns from the previous model are removed first, since they capture that model's
		// capacity units.
		for(TableViewerColumnDescriptor<SCTwinLink, ?> columnDescriptor : capacityUnitColumns) {
			linksTableView.removeColumn(columnDescriptor);
		}
		capacityUnitColumns.clear();
		
		// A null model leaves only the fixed columns and an empty row list.
		if(model != null) {
			for(CapacityUnit capacityUnit: model.getCapacityUnits()) {
				// Each lambda captures its own capacityUnit and looks it up in the link's
				// arrived-quantity map, so a model with three units gets three columns, each
				// reading one key.
				TableViewerColumnDescriptor<SCTwinLink, ?> cud = linksTableView.column(link -> link.getTotalQuantityArrivedByCapacityUnit().get(capacityUnit))
					.name(Messages.messages().LINK_PART_CONVEYED.formatted(capacityUnit.getName()))
					.width(120)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.tooltip(capacityUnit.getName());
				
				capacityUnitColumns.add(cud);
			}
		}
		
		// Data is set after the columns are rebuilt, so the rows are shown with the new column
		// set.
		linksTableView.setData(model == null ? Collections.emptyList() : model.getLinks());
	} 
	
}

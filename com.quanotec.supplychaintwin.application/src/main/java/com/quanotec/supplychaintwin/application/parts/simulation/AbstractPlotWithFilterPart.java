/*
 * Base class for simulation plot parts that filter the model's product-at-location pairs and
 * locations by a product group and a location group picked from two toolbar drop-downs.
 * createComposite builds the toolbar and body, subscribes to the "INIT_MODEL" and "SYNC_PLOTS"
 * messages, and joins the chart to plot synchronization. When a model arrives, showModel fills
 * both drop-downs with the groups sorted by size, sets up the time axis and recomputes the
 * filtered lists. Picking a group recomputes them again. Subclasses build the chart in createBody
 * and redraw from selectedProductAtLocations and selectedLocations in updatePlotData.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.charts.Chart;
import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.LocationGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class AbstractPlotWithFilterPart {

	@Inject
	protected MessageManager messageManager;
	@Inject
	protected IViewUpdaterService viewUpdaterService;

	/**
	 * Set by the "SYNC_PLOTS" message and read lazily by the supplier passed to Utils.syncPlots.
	 */
	protected boolean synchronizePlots = false;

	/**
	 * The null "all locations" entry is sorted and limited together with the real groups, so it
	 * counts toward these 30 entries.
	 */
	protected static final int MAX_ITEMS_IN_LOCATION_GROUPS_MENU = 30;
	protected static final int MAX_ITEMS_IN_PRODUCT_GROUPS_MENU = 30;
	/**
	 * Resolved once, when the class is initialised, so both names stay fixed for the life of the
	 * class.
	 */
	protected static final String ALL_LOCATIONS_GROUP_NAME = Messages.messages().ALL_LOCATIONS;
	protected static final String ALL_PRODUCTS_GROUP_NAME = Messages.messages().ALL_PRODUCTS;

	protected Model model;
	protected ToolBar toolBar;
	protected ToolItem productGroupsToolItem;
	protected ToolItem locationGroupsToolItem;
	protected TimeLineChart lineChart;

	/** ProductAtLocations with current location and product groups filters applied **/
	protected List<ProductAtLocation> selectedProductAtLocations = Collections.emptyList();
	
	/** Locations with current location group filter applied **/
	protected List<SCTwinLocation> selectedLocations = Collections.emptyList();
	
	/**
	 * Null means no filter on that dimension, the "all" entry of the drop-down.
	 */
	protected ProductGroup selectedProductGroup;
	protected LocationGroup selectedLocationGroup;

	/**
	 * lineChart is used right after the ToolBarComposite is built, so subclasses must assign it in
	 * createBody.
	 */
	@PostConstruct
	public void createComposite(Composite parent) {
		new ToolBarComposite(parent, this::createToolBar, this::createBody);
		
		messageManager.subscribe("INIT_MODEL", this::showModel, true);
		messageManager.subscribe("SYNC_PLOTS", (sync) -> {
			synchronizePlots = (Boolean) sync;
			lineChart.redraw();
		}, true);
		Utils.syncPlots((Chart) lineChart, messageManager, () -> synchronizePlots, (c1, c2) -> {});
	}
	
	/**
	 * Both drop-downs start with only the "all" entry and a no-op handler. showModel later
	 * replaces their values and handlers.
	 */
	protected void createToolBar(Composite parent) {
		toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		
		productGroupsToolItem = ToolbarUtils.addDropDownItem(toolBar, ALL_PRODUCTS_GROUP_NAME, List.of(ALL_PRODUCTS_GROUP_NAME), x -> {});
		locationGroupsToolItem = ToolbarUtils.addDropDownItem(toolBar, ALL_LOCATIONS_GROUP_NAME, List.of(ALL_LOCATIONS_GROUP_NAME), x -> {});
	}

	protected abstract void createBody(Composite parent);

	protected abstract void updatePlotData();
	
	/**
	 * Selections are reset first so that groups from a previous model never filter the new one.
	 */
	protected void showModel(Model model) {
		this.model = model;
		
		selectedProductAtLocations = Collections.emptyList();
		selectedLocations = Collections.emptyList();
		selectedProductGroup = null;
		selectedLocationGroup = null;
		
		if (model != null) {
			// A null element stands for "all products" and is sized by the model's full product
			// count. For example, with 40 products and groups of 12 and 5, the order is all (40),
			// 12, 5.
			var productGroupsList = com.quanotec.utils.Utils.union(Collections.singletonList(null), model.getProductGroups())
					.stream()
					.sorted(Comparator.comparingInt(this::getProductGroupSize).reversed())
					.limit(MAX_ITEMS_IN_PRODUCT_GROUPS_MENU)
					.toList();

			// The group objects are the values and their "name (count)" strings are the labels, so
			// the handler receives the group itself, or null.
			ToolbarUtils.setDropDownValues(toolBar, productGroupsToolItem, productGroupsList,
										productGroupsList.stream().map(this::getNameAndItemsCount).toList(), this::onProductGroupChanged);

			var locationGroupsList = com.quanotec.utils.Utils.union(Collections.singletonList(null), model.getLocationGroups())
					.stream()
					.sorted(Comparator.comparingInt(this::getLocationGroupSize).reversed())
					.limit(MAX_ITEMS_IN_LOCATION_GROUPS_MENU)
					.toList();

			ToolbarUtils.setDropDownValues(toolBar, locationGroupsToolItem, locationGroupsList,
					locationGroupsList.stream().map(this::getNameAndItemsCount).toList(), this::onLocationGroupChanged);
			

			// The axis runs from time 0 to the scenario end date converted to model time. The
			// current-value supplier reads model.time() on each call, so the marker follows the
			// simulation.
			lineChart.getXAxis().
			setTimeStyle(AxisTimeStyle.getDefault(model.getScenario().getBeginDate(), model.timeUnit()))
				.setDisplayedRange(0,
									model.dateToTime(model.getScenario().getEndDate()));
			lineChart.getXAxis().setCurrentValue(() -> model.time());
			
			// At this point both selected lists are still empty.
			updatePlotData();
		}
		else {
			// With no model, the current-time marker is removed.
			lineChart.getXAxis().setCurrentValue(null);
		}
		
		updateSelectedProductAtLocations();
	}
	
	/**
	 * Null groups let every element through. The product-at-location list is filtered by both
	 * groups, but the location list is filtered only by the location group.
	 */
	private void updateSelectedProductAtLocations() {
		if (model != null)	{
			selectedProductAtLocations = model.getProductAtLocations()
					.stream()
					.filter(pl -> selectedProductGroup == null || selectedProductGroup.getProducts().contains(pl.getProduct()))
					.filter(pl -> selectedLocationGroup == null || selectedLocationGroup.getLocations().contains(pl.getLocation()))
					.filter(SCTwinProductAtLocation.class::isInstance)
					.map(ProductAtLocation.class::cast)
					.toList();
			
			selectedLocations = model.getLocations()
					.stream()
					.filter(loc -> selectedLocationGroup == null || selectedLocationGroup.getLocations().contains(loc))
					.toList();
			
			updatePlotData();
		}
		else {
			// updatePlotData still runs with empty lists, so subclasses can clear their plots.
			selectedProductAtLocations = List.of();
			selectedLocations = List.of();
			
			updatePlotData();
		}
	}

	/**
	 * The label is set before recomputing, and requestLayout runs last because the new label may
	 * change the item's width.
	 */
	private void onProductGroupChanged(ProductGroup selectedGroup) {
		productGroupsToolItem.setText(getProductGroupName(selectedGroup));
		selectedProductGroup = selectedGroup;
		
		updateSelectedProductAtLocations();

		toolBar.requestLayout();
	}
	
	private void onLocationGroupChanged(LocationGroup selectedGroup) {
		locationGroupsToolItem.setText(getLocationGroupName(selectedGroup));
		selectedLocationGroup = selectedGroup;
		
		updateSelectedProductAtLocations();
		
		toolBar.requestLayout();
	}

	/**
	 * Produces labels such as "North (7)" for a group with 7 locations.
	 */
	private String getNameAndItemsCount(LocationGroup lg) {
		return "%s (%s)".formatted(getLocationGroupName(lg), getLocationGroupSize(lg));
	}

	private String getLocationGroupName(LocationGroup lg) {
		return lg == null ? ALL_LOCATIONS_GROUP_NAME : lg.getName();
	}

	/**
	 * Reads model for the null case, so it must only run while a model is set, as it does inside
	 * showModel.
	 */
	private int getLocationGroupSize(LocationGroup lg) {
		return lg == null ? model.getLocations().size() : lg.getLocations().size();
	}

	private String getNameAndItemsCount(ProductGroup pg) {
		return "%s (%s)".formatted(getProductGroupName(pg), getProductGroupSize(pg));
	}

	private String getProductGroupName(ProductGroup pg) {
		return pg == null ? ALL_PRODUCTS_GROUP_NAME : pg.getName();
	}

	private int getProductGroupSize(ProductGroup pg) {
		return pg == null ? model.getProducts().size() : pg.getProducts().size();
	}
}

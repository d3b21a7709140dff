/*
 * Supplies the plant-specific pieces of a locations table: which locations of the model to list,
 * what a double-click on a row opens, and the extra product and cost columns. Each method fills a
 * hook declared by AbstractLocationsPart, and opening a plant goes through the injected partstack
 * helper.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;
import static com.quanotec.utils.format.Formats.getDefaultFormats;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;

import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;

public class PlantsPart extends AbstractLocationsPart {
	
	@Inject
	protected CentralPartstackUtils centralPartstackUtils;

	@Override
	public List<SCTwinLocation> getLocations(Model model) {
		// Only locations of type PLANT are listed; locations of every other type in the model are
		// left out of this table.
		return model.getLocations(Location.Type.PLANT);
	}

	@Override
	public void onLocationDoubleClicked(Location location) {
		// showPart returns the MPart it displays for this location, and its label is then set to
		// the plant's name so each opened tab shows which plant it belongs to.
		MPart closeablePart = centralPartstackUtils.showPart(PlantPart.class, location);
		closeablePart.setLabel(location.getName());
	}
	
	@Override
	protected void addProductRelatedColumns(TableView<SCTwinLocation> tableView) {
		// Each column maps a row's location to a single number; the processing-centre column shows
		// how many centres the plant has rather than listing them.
		tableView.column(loc -> loc.getProcessingCenters().size()).name(messages().PLANTS_PROCESSING_CENTERS).width(120).tooltip(messages().tooltip_PLANTS_PROCESSING_CENTERS);
		tableView.column(loc -> loc.getFinishedGoodsProductsCount()).name(messages().PLANTS_PRODUCT_RELATED_PROCESSING_FG_PRODUCTS).width(80).tooltip(messages().tooltip_PLANTS_PRODUCT_RELATED_PROCESSING_FG_PRODUCTS);
		tableView.column(loc -> loc.getSemiFinishedProductsCount()).name(messages().PLANTS_PRODUCT_RELATED_PROCESSING_SEMI_FINISHED_PRODUCTS).width(80).tooltip(messages().tooltip_PLANTS_PRODUCT_RELATED_PROCESSING_SEMI_FINISHED_PRODUCTS);
		tableView.column(loc -> loc.getRawMaterialsProductsCount()).name(messages().PLANTS_PRODUCT_RELATED_PROCESSING_RM_PRODUCTS).width(80).tooltip(messages().tooltip_PLANTS_PRODUCT_RELATED_PROCESSING_RM_PRODUCTS);
	}
	
	@Override
	protected void addCustomCostColumns(TableView<SCTwinLocation> tableView) {
		// Production costs are read from the location's product statistics and shown through the
		// default kmb formatter, and the header joins the cost label and the currency label with a
		// comma.
		tableView.column(loc -> loc.getProductsAtLocationStats().getTotalProductionCosts())
					.name(messages().PLANTS_PRODUCT_RELATED_PROCESSING_PRODUCTION_COSTS + ", " + messages().CURRENCY)
					.width(100).format(getDefaultFormats()::kmb)
					.tooltip(messages().tooltip_PLANTS_PRODUCT_RELATED_PROCESSING_PRODUCTION_COSTS);
	}


}

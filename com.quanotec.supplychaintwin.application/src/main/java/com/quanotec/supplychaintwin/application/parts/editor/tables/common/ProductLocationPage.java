/*
 * Builds the editor table page for records that each point to one location and one product, with a
 * location column and a product column edited through auto-complete combo boxes. No column is
 * created here. fillSettingForPage, which the TablePage constructor calls, queues an action to run
 * against the TableView once the composite table is built, then registers both references as
 * auto-update features. The tooltips of the two columns depend on which TreeElementType the page
 * was made for.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables.common;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.swt.widgets.Composite;

/**
 * E is bounded to AbstractProductLocationRecord so that the getters getAbstractLocation and
 * getAbstractProduct apply to every row.
 */
public class ProductLocationPage<E extends AbstractProductLocationRecord> extends TablePage<E>{

	public ProductLocationPage(AbstractTablePart tablePart, EReference contentsFeature,
			TreeElementType treeElementType, boolean openInExcelTable) {
		// Passes false for the refresh button, so these pages get no refresh toolbar item and the
		// base performance-mode listener has nothing to enable.
		super(tablePart, contentsFeature, treeElementType, openInExcelTable,false);
	}
	
	@Override
	protected void fillSettingForPage(Composite parent, boolean checkbox) {
		// This runs while the TablePage constructor is still executing, so super must be called
		// first to keep the base performance-mode subscription and the stored checkbox flag;
		// everything added below is queued or registered, not built yet.
		super.fillSettingForPage(parent, checkbox);

		addAdditionalsActionAfterCreateTable(tableView -> {
			// The cell shows the location name, or an empty string for a null reference, and edits
			// pick from dataBindings.abstractLocationsObservable, filtered by filterLocations,
			// sorted by the shared location comparator and capped at 1000 entries. The second
			// format, chained after the editor call, appends a group's size: a LocationGroup with
			// 3 locations renders as its name, a space, "(3 ", the localized LOCS text and ")".
			IEMFColumn<E, AbstractLocation> locationCol = tableView
					.<AbstractLocation>column(AbstractProductLocationRecord::getAbstractLocation).name(messages().obj_ABSTRACT_PRODUCT_LOCATION_RECORD_col_ABSTRACT_LOCATION)
					.width(120)
					.format(abstractLocation -> abstractLocation == null ? "" : abstractLocation.getName())
					.emfDynamicAutoCompleteComboEditor()
					.elements(dataBindings.abstractLocationsObservable)
					.feature(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION)
					.format(loc -> loc==null?"":loc.getName()+(loc instanceof LocationGroup gr?" ("+gr.getLocations().size()+" "+messages().LOCS+")":""))
					.filter(filterLocations)
					.comparator(Utils.getLocationsComparatorForCombobox())
					.maxComboBoxElementsCount(1000)
					.build();


			// Built like the location column but without a filter; the second format turns a
			// ProductGroup with 5 products into its name followed by " (5  prods)", and a null
			// product into an empty string.
			IEMFColumn<E, AbstractProduct> productCol = tableView.<AbstractProduct>column(AbstractProductLocationRecord::getAbstractProduct).name(messages().obj_ABSTRACT_PRODUCT_LOCATION_RECORD_col_ABSTRACT_PRODUCT)
					.width(120)
					.format(abstractProduct -> abstractProduct == null ? "" : abstractProduct.getName())
					.emfDynamicAutoCompleteComboEditor()
					.elements(dataBindings.abstractProductsObservable)
					.feature(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT)
					.format(p -> p==null?"":p.getName()+(p instanceof ProductGroup gr?" ("+gr.getProducts().size()+"  prods)":""))
					.comparator(Utils.getProductsComparatorForCombobox())
					.maxComboBoxElementsCount(1000)
					.build();
			
			// Each condition tests a different TreeElementType constant, so at most one branch
			// sets the tooltips, and any page type not listed below leaves both columns without a
			// tooltip.
			if( treeElementType == TreeElementType.SOURCING_PRIORITY_RECORD) {
				locationCol.tooltip(messages().tooltip_SOURCING_PRIORITY_RECORDS_LOCATION);
				productCol.tooltip(messages().tooltip_SOURCING_PRIORITY_RECORDS_PRODUCT);
			}
			if( treeElementType == TreeElementType.SUPPLIER_PRODUCT_RECORD) {
				locationCol.tooltip(messages().tooltip_SUPPLIER_PRODUCTS_LOCATION);
				productCol.tooltip(messages().tooltip_SUPPLIER_PRODUCTS_PRODUCT);
			}
			if( treeElementType == TreeElementType.DEMAND_PROPERTIES_RECORD) {
				locationCol.tooltip(messages().tooltip_DEMAND_PROPERTIES_LOCATION);
				productCol.tooltip(messages().tooltip_DEMAND_PROPERTIES_PRODUCT);
			}
			if( treeElementType == TreeElementType.PRODUCT_LOCATION_COSTS_RECORD) {
				locationCol.tooltip(messages().tooltip_STORAGE_AND_HANDLING_COSTS_LOCATION);
				productCol.tooltip(messages().tooltip_STORAGE_AND_HANDLING_COSTS_PRODUCT);
			}
			if( treeElementType == TreeElementType.ACTUAL_INVENTORY_RECORD) {
				locationCol.tooltip(messages().tooltip_ACTUAL_INVENTORY_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_ACTUAL_INVENTORY_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.DEMAND_FORECAST_RECORD) {
				locationCol.tooltip(messages().tooltip_DEMAND_FORECAST_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_DEMAND_FORECAST_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.DEMAND_LOADING_RULE_RECORD) {
				locationCol.tooltip(messages().tooltip_DEMAND_LOADING_RULE_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_DEMAND_LOADING_RULE_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.DEMAND_RECORD) {
				locationCol.tooltip(messages().tooltip_DEMAND_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_DEMAND_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.FORECAST_LOADING_RULE_RECORD) {
				locationCol.tooltip(messages().tooltip_FORECAST_LOADING_RULE_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_FORECAST_LOADING_RULE_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.INITIAL_INVENTORY_RECORD) {
				locationCol.tooltip(messages().tooltip_INITIAL_INVENTORY_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_INITIAL_INVENTORY_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.INITIAL_STOCK_IN_TRANSIT_RECORD) {
				locationCol.tooltip(messages().tooltip_INITIAL_STOCK_IN_TRANSIT_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_INITIAL_STOCK_IN_TRANSIT_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.INVENTORY_COST_RECORD) {
				locationCol.tooltip(messages().tooltip_INVENTORY_COST_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_INVENTORY_COST_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.PRELIMINARY_KNOWN_DEMAND_RECORD) {
				locationCol.tooltip(messages().tooltip_PRELIMINARY_KNOWN_DEMAND_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_PRELIMINARY_KNOWN_DEMAND_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.PURCHASE_PRICE) {
				locationCol.tooltip(messages().tooltip_PURCHASE_PRICE_LOCATION);
				productCol.tooltip(messages().tooltip_PURCHASE_PRICE_PRODUCT);
			}
			if( treeElementType == TreeElementType.SALES_AT_RISK_CALCULATION_RECORD) {
				locationCol.tooltip(messages().tooltip_SALES_AT_RISK_CALCULATION_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_SALES_AT_RISK_CALCULATION_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.SELLING_PRICE) {
				locationCol.tooltip(messages().tooltip_SELLING_PRICE_LOCATION);
				productCol.tooltip(messages().tooltip_SELLING_PRICE_PRODUCT);
			}
			if( treeElementType == TreeElementType.STATISTIC_COLLECTION_RULE) {
				locationCol.tooltip(messages().tooltip_STATISTIC_COLLECTION_RULE_LOCATION);
				productCol.tooltip(messages().tooltip_STATISTIC_COLLECTION_RULE_PRODUCT);
			}
			if( treeElementType == TreeElementType.INVENTORY_ADJUSTMENT_RECORD) {
				locationCol.tooltip(messages().tooltip_INVENTORY_ADJUSTMENT_RECORD_LOCATION);
				productCol.tooltip(messages().tooltip_INVENTORY_ADJUSTMENT_RECORD_PRODUCT);
			}
			if( treeElementType == TreeElementType.RULE) {
				locationCol.tooltip(messages().tooltip_RULE_LOCATION);
				productCol.tooltip(messages().tooltip_RULE_PRODUCT);
			}
		
		});

		// Lists the location and product references as auto-update features on the composite
		// table; subclasses that call super first, such as TemporalProductLocationPage, add their
		// own features after these two.
		super.addAutoUpdateFeatures(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION,
				DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT);
	}
}

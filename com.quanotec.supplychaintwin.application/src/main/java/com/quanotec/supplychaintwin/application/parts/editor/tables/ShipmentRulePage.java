/*
 * Defines the two-table editor page for shipment rules. The main table lists ShipmentRule rows
 * from dataBindings.shipmentRulesObservable, and the second table works with ShipmentRuleBlock
 * objects reached through SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS. actionAfterCreateMainTable adds the
 * editable main-table columns, each bound to a model feature and, for numbers, checked by a
 * validation strategy. getBlockDescription builds a one-line count summary for a block. The base
 * SimpleTwoTablesPage calls these overrides, and getInternalLists supplies the three list features
 * of a block.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;
import com.quanotec.utils.format.Formats;

import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;

public class ShipmentRulePage extends SimpleTwoTablesPage<ShipmentRule, ShipmentRuleBlock> {

	public ShipmentRulePage(AbstractTablePart tablePart) {
		// Passes the block feature plus the class literals of both row types to the base page.
		super(tablePart, TreeElementType.SHIPMENT_RULE,
				DatamodelPackage.Literals.SHIPMENT_RULE__SHIPMENT_RULE_BLOCKS,
				DatamodelPackage.Literals.SHIPMENT_RULE,
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK);

	}

	/**
	 * Rows of the main table are the shipment rules held by dataBindings.
	 */
	@Override
	protected List<ShipmentRule> getMainList() {
		return this.dataBindings.shipmentRulesObservable;
	}

	/**
	 * Adds four columns in order. Location: the combo offers
	 * dataBindings.abstractLocationsObservable through the inherited filterLocations, sorted by
	 * the Utils location comparator and capped at 1000 entries. A LocationGroup also shows its
	 * member count, so a group named North with 3 locations reads "North (3 locs)", while the cell
	 * shows only the name. Splitting allowed: a checkbox, shown as a check mark when true and
	 * blank when false. Consolidation time and delivery size sensitivity factor: text editors
	 * shown to two decimals, the first accepting any double and the second limited by
	 * doubleBetweenValues(0, 5).
	 */
	@Override
	protected void actionAfterCreateMainTable(TableView<ShipmentRule> mainTable) {
		((IEMFColumn<ShipmentRule, AbstractLocation>) mainTable
				.column(ShipmentRule::getAbstractLocation)
				.name(Messages.messages().obj_ABSTRACT_PRODUCT_LOCATION_RECORD_col_ABSTRACT_LOCATION)
				.width(120))
				.format(NameableObject::getName)
				.emfDynamicAutoCompleteComboEditor()
				.elements(dataBindings.abstractLocationsObservable)
				.feature(DatamodelPackage.Literals.SHIPMENT_RULE__ABSTRACT_LOCATION)
				.format(p -> p.getName() + (p instanceof LocationGroup gr? " (" + gr.getLocations().size() + " locs)" : ""))
				.filter(filterLocations)
				.comparator(Utils.getLocationsComparatorForCombobox())
				.maxComboBoxElementsCount(1000)
				.build();
		
		((IEMFColumn<ShipmentRule, Boolean>) ((IEMFColumn<ShipmentRule, Boolean>) mainTable
				.column(ShipmentRule::isDownstreamOrdersSplittingAllowed)
				.name(Messages.messages().obj_SHIPMENT_RULE_col_DOWNSTREAM_ORDERS_SPLITTING_ALLOWED)
				.width(220))
				.tooltip(Messages.messages().tooltip_SHIPMENT_RULE_DOWNSTREAM_ORDERS_SPLITTING_ALLOWED))
				.format(val -> val ? "\u2713" : "")
				.emfCheckBoxEditor()
				.feature(DatamodelPackage.Literals.SHIPMENT_RULE__DOWNSTREAM_ORDERS_SPLITTING_ALLOWED)
				.build();
		
		((IEMFColumn<ShipmentRule, Double>) ((IEMFColumn<ShipmentRule, Double>) mainTable
				.column(ShipmentRule::getMaxOrdersConsolidationTime)
				.name(Messages.messages().obj_SHIPMENT_RULE_col_MAX_ORDERS_CONSOLIDATION_TIME)
				.width(220))
				.tooltip(Messages.messages().tooltip_SHIPMENT_RULE_MAX_ORDERS_CONSOLIDATION_TIME))
				.format(Formats.getDefaultFormats()::twoDecimals)
				.emfTextEditor()
				.feature(DatamodelPackage.Literals.SHIPMENT_RULE__MAX_ORDERS_CONSOLIDATION_TIME)
				.strategy(ValidationStrategies.doubleAny())
				.build();

		((IEMFColumn<ShipmentRule, Double>) ((IEMFColumn<ShipmentRule, Double>) mainTable
				.column(ShipmentRule::getDeliverySizeSensitivityFactor)
				.name(Messages.messages().obj_SHIPMENT_RULE_col_DELIVERY_SIZE_SENSITIVITY_FACTOR)
				.width(180))
				.format(Formats.getDefaultFormats()::twoDecimals)
				.tooltip(Messages.messages().tooltip_SHIPMENT_RULE_col_DELIVERY_SIZE_SENSITIVITY_FACTOR))
				.emfTextEditor()
				.feature(DatamodelPackage.Literals.SHIPMENT_RULE__DELIVERY_SIZE_SENSITIVITY_FACTOR)
				.strategy(ValidationStrategies.doubleBetweenValues(0, 5))
				.build();
	}
	
	/**
	 * Returns the three list features of a ShipmentRuleBlock: delivery filter items, link filter
	 * items and priority items.
	 */
	@Override
	protected EStructuralFeature[]getInternalLists(){
		return new EStructuralFeature[] {  
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__DELIVERY_FILTER_ITEMS,
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__LINK_FILTER_ITEMS,
				DatamodelPackage.Literals.SHIPMENT_RULE_BLOCK__PRIORITY_ITEMS};
	}

	/**
	 * Summarises a block as three counts joined by ", ", in the order link filters, priority
	 * rules, delivery filters. Each count goes to Utils.getNumberOfObjectsAsString together with
	 * three wordings whose message names end in nothing, _1 and _234. An empty block still yields
	 * all three parts with both separators, so counts 0, 2 and 1 give three phrases for 0, 2 and 1
	 * in that order.
	 */
	@Override
	protected String getBlockDescription(ShipmentRuleBlock block) {
		Messages m = Messages.messages();
		String res = "";
		res += Utils.getNumberOfObjectsAsString(block.getLinkFilterItems().size(), m.LINK_FILTER, m.LINK_FILTER_1, m.LINK_FILTER_234);
		res += ", ";
		res += Utils.getNumberOfObjectsAsString(block.getPriorityItems().size(), m.LINK_PRIORITY_RULE, m.LINK_PRIORITY_RULE_1, m.LINK_PRIORITY_RULE_234);
		res += ", ";
		res += Utils.getNumberOfObjectsAsString(block.getDeliveryFilterItems().size(), m.DELIVERY_FILTER, m.DELIVERY_FILTER_1, m.DELIVERY_FILTER_234);
		return res;
	}
	
	
}

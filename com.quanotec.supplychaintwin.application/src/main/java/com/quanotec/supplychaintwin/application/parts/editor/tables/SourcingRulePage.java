/*
 * Configures the two-table page for sourcing rules. The left table lists the sourcing rules from
 * dataBindings and has editable location, product and produced-product import policy columns. The
 * right table lists each rule's sourcing rule blocks. Each block is described by how many filter
 * items and priority items it has, and those two nested lists are registered so the block table
 * refreshes when they change.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.ui.columndescriptors.IEMFColumn;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.AbstractProductLocationRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.ProducedProductImportPolicy;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;

@SuppressWarnings("restriction")
public class SourcingRulePage extends SimpleTwoTablesPage<SourcingRule, SourcingRuleBlock> {

	public SourcingRulePage(AbstractTablePart tablePart) {
		// The blocks feature drives the right table and the up/down buttons; the two EClasses are
		// what the add buttons create.
		super(
				tablePart,
				TreeElementType.SOURCING_RULE,
				DatamodelPackage.Literals.SOURCING_RULE__SOURCING_RULE_BLOCKS,
				DatamodelPackage.Literals.SOURCING_RULE,
				DatamodelPackage.Literals.SOURCING_RULE_BLOCK);
	}

	@Override
	protected List<SourcingRule> getMainList() {
		// Same observable for every call, so the table's data and input refer to one list.
		return dataBindings.sourcingRulesObservable;
	}

	@Override
	protected void actionAfterCreateMainTable(TableView<SourcingRule> mainTableView) {

		// Locations
		IEMFColumn<SourcingRule, AbstractLocation> locationCol = (IEMFColumn<SourcingRule, AbstractLocation>) mainTableView
				.column(AbstractProductLocationRecord::getAbstractLocation)
				.name(Messages.messages().obj_ABSTRACT_PRODUCT_LOCATION_RECORD_col_ABSTRACT_LOCATION)
				.width(120)
				.format(l -> l == null ? "" : l.getName())
				.tooltip(Messages.messages().tooltip_SOURCING_RULE_LOCATION);
		// The editor offers every abstract location and marks groups with their size, e.g. a group
		// of 4 locations shows as its name followed by "(4 locs)". filterLocations narrows the
		// choices, and at most 1000 entries are shown.
		locationCol
				.emfDynamicAutoCompleteComboEditor()
				.elements(dataBindings.abstractLocationsObservable)
				.feature(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION)
				.format(l -> l.getName() + (l instanceof LocationGroup gr ? " (" + gr.getLocations().size() + " locs)" : ""))
				.filter(filterLocations)
				.comparator(Utils.getLocationsComparatorForCombobox())
				.maxComboBoxElementsCount(1000)
				.build();

		// Products
		IEMFColumn<SourcingRule, AbstractProduct> productCol = (IEMFColumn<SourcingRule, AbstractProduct>) mainTableView
				.column(AbstractProductLocationRecord::getAbstractProduct)
				.name(Messages.messages().obj_ABSTRACT_PRODUCT_LOCATION_RECORD_col_ABSTRACT_PRODUCT)
				.width(120)
				.format(l -> l == null ? "" : l.getName())
				.tooltip(Messages.messages().tooltip_SOURCING_RULE_PRODUCT);
		// Same editor as for locations but over products, with groups shown with their product
		// count and no filter applied.
		productCol
				.emfDynamicAutoCompleteComboEditor()
				.elements(dataBindings.abstractProductsObservable)
				.feature(DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT)
				.format(l -> l.getName() + (l instanceof ProductGroup gr ? " (" + gr.getProducts().size() + "  prods)" : ""))
				.comparator(Utils.getProductsComparatorForCombobox())
				.maxComboBoxElementsCount(1000)
				.build();

		// PRODUCED_PRODUCT_IMPORT_POLICY
		IEMFColumn<SourcingRule, ProducedProductImportPolicy> producedProductImportPolicyCol = (IEMFColumn<SourcingRule, ProducedProductImportPolicy>) mainTableView
				.column(SourcingRule::getProducedProductImportPolicy)
				.name(Messages.messages().PRODUCED_PRODUCT_IMPORT_POLICY)
				.width(200)
				.format(ToStringConverters::getProducedProductImportPolicyStr)
				.tooltip(Messages.messages().tooltip_SOURCING_RULE_PRODUCED_PRODUCT_IMPORT_POLICY);
		// Offers every ProducedProductImportPolicy value, formatted with the same converter as the
		// cell text.
		producedProductImportPolicyCol
				.emfEnumComboEditor()
				.elements(ProducedProductImportPolicy.values())
				.feature(DatamodelPackage.Literals.SOURCING_RULE__PRODUCED_PRODUCT_IMPORT_POLICY)
				.format(ToStringConverters::getProducedProductImportPolicyStr)
				.build();

	}

	@Override
	protected EStructuralFeature[] getInternalLists() {
		// Must cover the lists read in getBlockDescription, or a change in their counts would not
		// refresh the block table.
		return new EStructuralFeature[] {
				DatamodelPackage.Literals.SOURCING_RULE_BLOCK__FILTER_ITEMS,
				DatamodelPackage.Literals.SOURCING_RULE_BLOCK__PRIORITY_ITEMS
		};
	}

	@Override
	protected String getBlockDescription(SourcingRuleBlock block) {
		// Builds the text from the two list sizes, each passed to Utils.getNumberOfObjectsAsString
		// with three localized word forms, and joins the two phrases with a comma.
		Messages m = Messages.messages();
		
		String res = "";
		// A block with 2 filter items and 1 priority item yields the filter phrase for 2, then ",
		// ", then the priority phrase for 1.
		res += Utils.getNumberOfObjectsAsString(block.getFilterItems().size(), m.FILTER, m.FILTER_1, m.FILTER_234);
		res += ", ";
		res += Utils.getNumberOfObjectsAsString(block.getPriorityItems().size(), m.PRIORITY_RULE, m.PRIORITY_RULE_1, m.PRIORITY_RULE_234);
		return res;
	}

}

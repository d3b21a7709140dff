/*
 * Builds the table pages of the scenario editor, each tied to one list feature of the Scenario and
 * one TreeElementType. Most pages built by the factory methods here are product-location or
 * temporal product-location pages set up through chained calls. Those calls choose the features to
 * auto-update, give a creator that seeds new rows from the bound scenario's dates, and add typed
 * columns once the table exists, each with a display format, an EMF editor and a validation
 * strategy. Actions written here send their changes through the shared editing domain's command
 * stack. Three pages add a toolbar action that validates the scenario, then swaps a record list
 * for generated records in one compound command.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.ProgressDialog;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.emf.commands.RemoveCommand;
import com.quanotec.engine.Engine;
import com.quanotec.supplychaintwin.application.dialogs.UnplannedUnavailabilityDialog;
import com.quanotec.supplychaintwin.application.parts.editor.tables.BOMRecordsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LinkCapacityRecordPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LinksPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LocationGroupsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LocationsDCPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.LocationsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.PlantsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.ProcessingCentersPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.ProductionParametersRecordsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.ProductsPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.StoragesAreaPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.TransportationCostRecordPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.AbstractTablePage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.ProductLocationPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TemporalProductLocationPage;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TwoTablesPage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.scenariogeneration.ActualInventoryGenerator;
import com.quanotec.supplychaintwin.application.scenariogeneration.InitialInventoryGenerator;
import com.quanotec.supplychaintwin.application.scenariogeneration.InitialStockInTransitGenerator;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.application.utils.validation.ValidationManager;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.ActualInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DeliveryCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.DemandForecastRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.DemandLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.DemandPropertiesRecord;
import com.quanotec.supplychaintwin.datamodel.DemandRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleRecord;
import com.quanotec.supplychaintwin.datamodel.ForecastLoadingRuleType;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.InitialInventoryRecord;
import com.quanotec.supplychaintwin.datamodel.InitialStockInTransitRecord;
import com.quanotec.supplychaintwin.datamodel.InterpolationType;
import com.quanotec.supplychaintwin.datamodel.InventoryAdjustmentRecord;
import com.quanotec.supplychaintwin.datamodel.InventoryCostRecord;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.PreliminaryKnownDemandRecord;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.ProductLocationCostsRecord;
import com.quanotec.supplychaintwin.datamodel.PurchasePriceRecord;
import com.quanotec.supplychaintwin.datamodel.SalesAtRiskCalculationRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SellingPriceRecord;
import com.quanotec.supplychaintwin.datamodel.SourcingPriorityRecord;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionBeginTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionEndTimeRule;
import com.quanotec.supplychaintwin.datamodel.StatisticsCollectionRuleRecord;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;

import jakarta.inject.Inject;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * It is necessary to display all tables and manage them.
 */
public class TablesPart extends AbstractTablePart {

	/**
	 * Filled in by injection; registerPages passes this field's value to the DC locations page and
	 * the links page, so it must already be set when pages are registered.
	 */
	@Inject
	protected ITransportationModeManager transportationModeManager;

	/**
	 * Registers every page in a fixed sequence, mixing concrete page classes built with this part
	 * and pages produced by the factory methods below; adding a page means adding a registerPage
	 * call here.
	 */
	@Override
	protected void registerPages() {
		// Each registerPage call receives a page that is already set up; the factory methods only
		// configure it and return it, and the controls are built later by the page itself.
		registerPage(createActualInventoryRecordPage());
		registerPage(new ProcessingCentersPage(this));
		registerPage(createCapacityUnitPage());
		registerPage(createDeliveryCapacityRecordPage());
		registerPage(createDemandForecastRecordPage());
		registerPage(createDemandLoadingRuleRecordPage());
		registerPage(createDemandRecordPage());
		registerPage(createDemandPropertiesRecordPage());
		registerPage(createForecastLoadingRuleRecordPage());
		registerPage(createInitialInventoryRecordPage());
		registerPage(createInitialStockInTransitRecordPage());
		registerPage(createInventoryCostRecordPage());
		registerPage(createPreliminaryKnownDemandRecordPage());
		registerPage(new ProductionParametersRecordsPage(this));
		registerPage(new BOMRecordsPage(this));
		registerPage(createProductLocationCostsRecordPage());
		registerPage(createPurchasePriceRecordPage());
		registerPage(createSalesAtRiskCalculationRecordPage());
		registerPage(createSellingPriceRecordPage());
		registerPage(createSourcingPriorityRecordPage());
		registerPage(createLinkGroupPage());
		registerPage(createProductGroupPage());
		registerPage(createSupplierProductRecordPage());
		registerPage(createStatisticCollectionRulePage());
		registerPage(createInventoryAdjustmentRecordsPage());
		registerPage(new TransportationCostRecordPage(this));
		registerPage(new LinkCapacityRecordPage(this));
		// LocationsPage is created three times; only the TreeElementType argument tells the
		// general locations, customers and suppliers pages apart.
		registerPage(new LocationsPage(this, TreeElementType.LOCATIONS));
		// The DC page and the links page are the only pages here that get the transportation mode
		// manager.
		registerPage(new LocationsDCPage(this, TreeElementType.DCS, transportationModeManager));
		registerPage(new LocationsPage(this, TreeElementType.CUSTOMERS));
		registerPage(new LocationsPage(this, TreeElementType.SUPPLIERS));
		registerPage(new PlantsPage(this));
		registerPage(new LocationGroupsPage(this));
		registerPage(new LinksPage(this, transportationModeManager));
		registerPage(new ProductsPage(this));
		registerPage(new StoragesAreaPage(this));
	}

	/**
	 * Temporal product-location page for inventory adjustment records; new rows are dated at the
	 * scenario begin date and get a delta column and a comment column.
	 */
	protected AbstractTablePage createInventoryAdjustmentRecordsPage() {
		return new TemporalProductLocationPage<InventoryAdjustmentRecord>(this,
				DatamodelPackage.Literals.SCENARIO__INVENTORY_ADJUSTMENT_RECORDS,
				TreeElementType.INVENTORY_ADJUSTMENT_RECORD, true, true) {

			// Overrides controls creation only to change one tooltip; every temporal page built in
			// this class repeats this pattern with its own date tooltip.
			@Override
			public void createControls(Composite parent) {
				// The superclass must build the controls first, because the tooltip below is set
				// on the inherited date column descriptor afterwards.
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_INVENTORY_ADJUSTMENT_RECORD_DATE);
			}

		}.addAutoUpdateFeatures(DatamodelPackage.Literals.SELLING_PRICE_RECORD__SELLING_PRICE)
				.setNewObjectCreator(() -> {
					// Creator for rows added from the table; the factory builds a blank record and
					// only the date is preset here.
					InventoryAdjustmentRecord rec = DatamodelFactory.eINSTANCE.createInventoryAdjustmentRecord();
					// getValue() is dereferenced without a null check, so a scenario must be bound
					// whenever a new row is created.
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					return rec;
				}).addAdditionalsActionAfterCreateTable(tableView -> {
					// Column builder chain: getter, width, header, two-decimal display, tooltip,
					// then a text editor that writes the given EMF feature and checks input with
					// doubleAny, so negative deltas are accepted; build() finishes the column.
					tableView.column(InventoryAdjustmentRecord::getInventoryDelta).width(120).name(messages().INVENTORY_DELTA).format(Formats.getDefaultFormats()::twoDecimals)
					.tooltip(messages().tooltip_INVENTORY_ADJUSTMENT_RECORD_INVENTORY_DELTA)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.INVENTORY_ADJUSTMENT_RECORD__INVENTORY_DELTA)
					.strategy(ValidationStrategies.doubleAny())
					.build();
					// The comment column has no display format, so the raw string is shown, and
					// stringIsNotEmpty rejects blank input when editing.
					tableView.column(InventoryAdjustmentRecord::getComment).width(120).name(messages().COMMENT)
					.tooltip(messages().tooltip_INVENTORY_ADJUSTMENT_RECORD_COMMENT)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.INVENTORY_ADJUSTMENT_RECORD__COMMENT)
					.strategy(ValidationStrategies.stringIsNotEmpty())
					.build();
				});
	}

	/**
	 * Product-location page for statistics collection rules; a new rule covers the whole scenario
	 * span, with begin and end dates taken from the scenario, and both time rules are picked from
	 * enum combos.
	 */
	protected AbstractTablePage createStatisticCollectionRulePage() {
		return new ProductLocationPage<StatisticsCollectionRuleRecord>(this,
				DatamodelPackage.Literals.SCENARIO__STATISTICS_COLLECTION_RULE_RECORDS,
				TreeElementType.STATISTIC_COLLECTION_RULE, true)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE,
						DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__END_DATE,
						DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE,
						DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE)
				.setNewObjectCreator(() -> {
					// The record comes from the EMF factory and has no dates yet; both are set
					// below before it is returned.
					StatisticsCollectionRuleRecord rec = DatamodelFactory.eINSTANCE
							.createStatisticsCollectionRuleRecord();
					// LocalDateTime.from converts the scenario begin date; it throws
					// DateTimeException if the value lacks the date and time fields it needs.
					rec.setBeginDate(
							LocalDateTime.from(dataBindings.scenarioObservable.getValue().getBeginDate()));
					// The end date is seeded the same way from the scenario end date, so a new
					// rule initially spans the full scenario.
					rec.setEndDate(
							LocalDateTime.from(dataBindings.scenarioObservable.getValue().getEndDate()));
					return rec;
				}).addAdditionalsActionAfterCreateTable(tableView -> {
					// Date columns show dayMonthLongYear text and use the localDate strategy when
					// edited.
					tableView.column(StatisticsCollectionRuleRecord::getBeginDate).name(messages().label_begin_date)
					.width(120).format(Formats.getDefaultFormats()::dayMonthLongYear)
					.tooltip(messages().tooltip_STATISTICS_COLLECTION_RULE_RECORD_BEGIN_DATE)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__BEGIN_DATE)
					.strategy(ValidationStrategies.localDate())
					.build();
					tableView.column(StatisticsCollectionRuleRecord::getEndDate).name(messages().label_end_date).width(120)
					.format(Formats.getDefaultFormats()::dayMonthLongYear)
					.tooltip(messages().tooltip_STATISTICS_COLLECTION_RULE_RECORD_END_DATE)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__END_DATE)
					.strategy(ValidationStrategies.localDate())
					.build();
					// format is called twice: the call before emfEnumComboEditor() sets the cell
					// text, and the call after it sets how each combo entry is labelled;
					// elements() offers every StatisticsCollectionBeginTimeRule constant.
					tableView.column(StatisticsCollectionRuleRecord::getStatisticsCollectionBeginTimeRule)
					.name(messages().lable_begin_time_rule).width(150).format(ToStringConverters::getStatisticsCollectionBeginTimeRuleStr)
					.tooltip(messages().tooltip_STATISTICS_COLLECTION_RULE_RECORD_STATISTICS_COLLECTION_BEGIN_TIME_RULE)
					.emfEnumComboEditor()
					.elements(StatisticsCollectionBeginTimeRule.values())
					.feature(DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_BEGIN_TIME_RULE)
					.format(ToStringConverters::getStatisticsCollectionBeginTimeRuleStr).build();
					// Mirrors the begin time rule column for the end rule, with its own converter
					// and the StatisticsCollectionEndTimeRule constants.
					tableView.column(StatisticsCollectionRuleRecord::getStatisticsCollectionEndTimeRule)
					.name(messages().lable_end_time_rule).width(150).format(ToStringConverters::getStatisticsCollectionEndTimeRuleStr)
					.tooltip(messages().tooltip_STATISTICS_COLLECTION_RULE_RECORD_STATISTICS_COLLECTION_END_TIME_RULE)
					.emfEnumComboEditor()
					.elements(StatisticsCollectionEndTimeRule.values())
					.feature(DatamodelPackage.Literals.STATISTICS_COLLECTION_RULE_RECORD__STATISTICS_COLLECTION_END_TIME_RULE)
					.format(ToStringConverters::getStatisticsCollectionEndTimeRuleStr).build();
				});
	}

	/**
	 * Uses only the generic product-location page; no extra columns, auto-update features or
	 * object creator are set for supplier product records.
	 */
	protected AbstractTablePage createSupplierProductRecordPage() {
		return new ProductLocationPage<>(this,
				DatamodelPackage.Literals.SCENARIO__SUPPLIER_PRODUCT_RECORDS, TreeElementType.SUPPLIER_PRODUCT_RECORD,
				true);
	}

	/**
	 * Two-table page: the main table lists the scenario's product groups and the second lists its
	 * products, with PRODUCT_GROUP__PRODUCTS as the membership feature; the last constructor
	 * argument is an empty string here.
	 */
	protected AbstractTablePage createProductGroupPage() {
		return new TwoTablesPage<ProductGroup, Product>(this, "CHANGE_SELECTED_PRODUCT_GROUP",
				DatamodelPackage.Literals.SCENARIO__PRODUCT_GROUPS, DatamodelPackage.Literals.SCENARIO__PRODUCTS,
				DatamodelPackage.Literals.PRODUCT_GROUP__PRODUCTS, TreeElementType.PRODUCT_GROUPS, "") {

			// Controls both tables through the compositeMainTable and compositeSecondTable set up
			// by the superclass call.
			@Override
			protected void fillSettingForPage(Composite parent, boolean checkbox) {
				// Ignores the incoming flag and always asks for a checkbox main table, because the
				// checked state below drives each group's enabled flag.
				super.fillSettingForPage(parent, true);
				// The ID, name, primary flag and product list of a group are auto-update features;
				// the products feature is included so the count column follows membership edits.
				compositeMainTable.addAutoUpdateFeatures(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID,
						DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME, DatamodelPackage.Literals.PRODUCT_GROUP__PRIMARY,
						DatamodelPackage.Literals.PRODUCT_GROUP__PRODUCTS);
				compositeMainTable.addAdditionalActionsAfterCreateTable(tableView -> {
					// Identifier column with a text editor; stringIsNotEmpty rejects an empty ID.
					tableView.column(IdentifierObject::getID).name(messages().IDENTIFICATOR).width(120)
					.tooltip(messages().tooltip_PRODUCT_GROUP_IDENTIFIER)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
					.strategy(ValidationStrategies.stringIsNotEmpty())
					.build();
					// Group name column, also rejecting empty input.
					tableView.column(NameableObject::getName).name(messages().obj_ABSTRACT_PRODUCT_col_NAME).width(120)
					.tooltip(messages().tooltip_PRODUCT_GROUP_NAME)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
					.strategy(ValidationStrategies.stringIsNotEmpty())
					.build();
					// Read-only count column: a group holding 5 products shows "5", because the
					// list size is passed through noDecimals.
					tableView.column(ProductGroup::getProducts).name(messages().obj_PRODUCT_GROUP_col_PRODUCTS)
					.tooltip(messages().tooltip_PRODUCT_GROUP_PRODUCTS)
					.width(80)
					.format(products -> Formats.getDefaultFormats().noDecimals(products.size()));

					// Boolean.TRUE.equals shows a check mark only for true, so both false and null
					// leave the cell blank; a checkbox editor writes PRODUCT_GROUP__PRIMARY.
					tableView.column(ProductGroup::isPrimary).name(messages().obj_ABSTRACT_GROUP_col_PRIMARY).width(70)
					.format(val -> Boolean.TRUE.equals(val) ? "\u2713" : "")
					.emfCheckBoxEditor()
					.feature(DatamodelPackage.Literals.PRODUCT_GROUP__PRIMARY)
					.build();

					// Capacity unit records are edited in a dialog opened from a button cell,
					// which gets the table's shell, the clicked group and the capacity units
					// observable; the cell text comes from the list-to-string converter.
					tableView.column(AbstractProduct::getCapacityUnitRecords).name(messages().obj_ABSTRACT_PRODUCT_col_RECORDS)
					.width(220)
					.tooltip(messages().tooltip_PRODUCT_GROUP_RECORDS)
					.format(ToStringConverters::getListCapacityUnitRecordsAsString)
					.buttonActionEditor()
					.handler(product -> DialogUtils.openCapacityUnitRecordsDialog(
							tableView.getTable().getShell(), product, dataBindings.capacityUnitsObservable))
					.build();

					// Membership changes arrive as a Pair in the event data and only its second
					// element, the group, is refreshed; the cast is unchecked, so publishers on
					// this topic must send a Pair whose second is a ProductGroup.
					eventBroker.subscribe("LCM_PRODUCT_GROUP_CHANGE_PRODUCT_LIST", l -> {
						Pair<List<Object>, ProductGroup> pair = (Pair<List<Object>, ProductGroup>) l
								.getProperty(IEventBroker.DATA);
						tableView.update(pair.second, null);
					});
					// For state changes the event data is itself the element to refresh.
					eventBroker.subscribe("LCM_PRODUCT_GROUP_CHANGE_STATE",
							l -> tableView.update(l.getProperty(IEventBroker.DATA), null));
					// Runs when the set of checked rows changes and writes every group's enabled
					// flag from the checked list in one compound command, so one undo reverts the
					// whole change.
					tableView.addCheckedItemsChangedHandler((list) -> {
						CompoundCommand command = new CompoundCommand();

						// Every known group is first mapped to false and the checked ones are then
						// overwritten with true; for groups G1, G2, G3 with only G2 checked the
						// map ends as G1 false, G2 true, G3 false.
						Map<ProductGroup, Boolean> map = new HashMap<ProductGroup, Boolean>();
						dataBindings.productGroupsObservable.forEach(p -> map.put(p, false));
						list.forEach(p -> map.put((ProductGroup) p, true));
						// One SetCommand per group on ABSTRACT_PRODUCT__ENABLED, including groups
						// whose flag does not change.
						map.forEach((k, v) -> command.append(SetCommand.create(CommandsManager.getEditingDomain(), k,
								DatamodelPackage.Literals.ABSTRACT_PRODUCT__ENABLED, v)));

						// The command is empty only when the scenario has no product groups, and
						// an empty compound command is not sent to the stack.
						if (!command.isEmpty()) {
							CommandsManager.getEditingDomain().getCommandStack().execute(command);
						}
					});
				});

				// The second table shows products by name only, with name as its single
				// auto-update feature.
				compositeSecondTable.addAutoUpdateFeatures(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME);
				compositeSecondTable.addAdditionalActionsAfterCreateTable(tableView -> {
					tableView.column(NameableObject::getName).name(messages().obj_ABSTRACT_PRODUCT_col_NAME).width(120)
					.tooltip(messages().tooltip_PRODUCT_GROUP_SECOND_TABLE_NAME);
				});
				// After data is loaded the checkboxes are set from each group's enabled flag, the
				// reverse of the handler above, so the table opens in step with the model.
				addAdditionalsActionAfterSetData(tableView -> {
					// Keeps only enabled groups; toList() gives the list handed to checkItems.
					List<ProductGroup> prods = dataBindings.productGroupsObservable
							.stream().filter(prod -> prod.isEnabled()).toList();
					tableView.checkItems(prods);
				});
			}
		};
	}

	/**
	 * Two-table page for link groups over the scenario's links, with LINK_GROUP__LINKS as
	 * membership; the last constructor argument names the same topic that this page subscribes to
	 * for link list changes.
	 */
	protected AbstractTablePage createLinkGroupPage() {
		return new TwoTablesPage<LinkGroup, Link>(this, "CHANGE_SELECTED_LINKS_GROUP",
				DatamodelPackage.Literals.SCENARIO__LINK_GROUPS, DatamodelPackage.Literals.SCENARIO__LINKS,
				DatamodelPackage.Literals.LINK_GROUP__LINKS, TreeElementType.LINK_GROUPS,
				"LCM_LINK_GROUP_CHANGE_LINK_LIST") {

			// Unlike the product group page, the checkbox flag is passed on unchanged.
			@Override
			protected void fillSettingForPage(Composite parent, boolean checkBox) {
				super.fillSettingForPage(parent, checkBox);

				// ID, name and member links are auto-update features of the main table.
				compositeMainTable.addAutoUpdateFeatures(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID,
						DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME, DatamodelPackage.Literals.LINK_GROUP__LINKS);
				compositeMainTable.addAdditionalActionsAfterCreateTable(tableView -> {
					// Identifier and name columns use text editors that reject empty strings.
					tableView.column(IdentifierObject::getID).name(messages().IDENTIFICATOR).width(120)
					.tooltip(messages().tooltip_LINK_GROUP_IDENTIFIER)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
					.strategy(ValidationStrategies.stringIsNotEmpty())
					.build();
					;
					tableView.column(NameableObject::getName).name(messages().obj_LINK_GROUP_col_NAME).width(120)
					.tooltip(messages().tooltip_LINK_GROUP_NAME)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
					.strategy(ValidationStrategies.stringIsNotEmpty())
					.build();
					;
					// Read-only link count, shown as a whole number from the list size.
					tableView.column(LinkGroup::getLinks).name(messages().obj_LINK_GROUP_col_LINKS).width(80)
					.tooltip(messages().tooltip_LINK_GROUP_LINKS)
					.format(links -> Formats.getDefaultFormats().noDecimals(links.size()));

					// column(l -> l) passes the whole group to format and handler, since the text
					// needs both the planned unavailabilities and the group's scenario, and the
					// button opens the planned unavailability dialog.
					tableView.column(l -> l).name(messages().obj_LINK_GROUP_col_PLANNED_UNAVAILABILITY).width(240)
					.tooltip(messages().tooltip_LINK_GROUP_PLANNED_UNAVAILABILITY)
					.format((linkGroup -> ToStringConverters.getPlannedUnavailabilitiesByString(
							linkGroup.getPlannedUnavailabilities(), linkGroup.getScenario()))).buttonActionEditor()
							.handler(linkGroup -> DialogUtils.openPlannedUnavailabilityDialog(linkGroup,
									tableView.getTable().getShell()))
							.build();
					;

					// Same identity column pattern for unplanned unavailabilities, whose text
					// needs only that list; the button builds and opens the dialog directly.
					tableView.column(l -> l).name(messages().obj_LINK_GROUP_col_UNPLANNED_UNAVAILABILITY).width(240)
					.tooltip(messages().tooltip_LINK_GROUP_UNPLANNED_UNAVAILABILITY)
					.format((linkGroup -> ToStringConverters
							.getUnplannedUnavailabilitiesByString(linkGroup.getUnplannedUnavailabilities())))
					.buttonActionEditor()
					.handler(linkGroup -> new UnplannedUnavailabilityDialog(linkGroup, tableView.getTable().getShell())
							.open())
					.build();
					;

					// Link list changes come as a Pair whose second element is the link group to
					// refresh; the cast is unchecked, like the product group case.
					eventBroker.subscribe("LCM_LINK_GROUP_CHANGE_LINK_LIST", l -> {
						Pair<List<Object>, LinkGroup> pair = (Pair<List<Object>, LinkGroup>) l
								.getProperty(IEventBroker.DATA);
						tableView.update(pair.second, null);
					});
					// State change events carry the element to refresh directly in their data.
					eventBroker.subscribe("LCM_LINK_GROUP_CHANGE_STATE",
							l -> tableView.update(l.getProperty(IEventBroker.DATA), null));
				});

				// The second table re-renders when a link's name or either end location changes,
				// matching its three columns.
				compositeSecondTable.addAutoUpdateFeatures(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME,
						DatamodelPackage.Literals.LINK__SOURCE_LOCATION, DatamodelPackage.Literals.LINK__DEST_LOCATION);
				compositeSecondTable.addAdditionalActionsAfterCreateTable(tableView -> {
					// The second table's columns set no editor and end without build().
					tableView.column(NameableObject::getName).name(messages().NAME).width(120)
					.tooltip(messages().tooltip_LINK_GROUP_SECOND_TABLE_NAME);
					// End locations are shown by name through NameableObject::getName.
					tableView.column(Link::getSourceLocation).name(messages().obj_LINK_col_SOURCE_LOCATION).width(120)
					.tooltip(messages().tooltip_LINK_GROUP_SECOND_TABLE_SOURCE_LOCATION)
					.format(NameableObject::getName);
					tableView.column(Link::getDestLocation).name(messages().obj_LINK_col_DEST_LOCATION).width(120)
					.tooltip(messages().tooltip_LINK_GROUP_SECOND_TABLE_DEST_LOCATION)
					.format(NameableObject::getName);
				});
			}
		};
	}

	/**
	 * Product-location page for sourcing priorities, with a source location combo limited to
	 * locations that can supply and a numeric priority.
	 */
	protected AbstractTablePage createSourcingPriorityRecordPage() {
		// Source locations may only be DCs, plants or suppliers.
		List<LocationType> availableLocationTypeFoSourceLocation = Arrays.asList(LocationType.DC, LocationType.PLANT,
				LocationType.SUPPLIER);

		// Combo filter: a location of type PLANT passes, while any type missing from the list
		// above, such as CUSTOMER, is dropped from the choices.
		Predicate<Location> filterSourceLocations = loc -> availableLocationTypeFoSourceLocation.contains(loc.getType());

		return new ProductLocationPage<SourcingPriorityRecord>(this,
				DatamodelPackage.Literals.SCENARIO__SOURCING_PRIORITY_RECORDS, TreeElementType.SOURCING_PRIORITY_RECORD,
				true)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.SOURCING_PRIORITY_RECORD__PRIORITY,
						DatamodelPackage.Literals.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Source location column: cells show the name, and the dynamic autocomplete
					// combo draws from the locations observable; a LocationGroup entry gets its
					// size appended, so a group named North with 3 members reads "North (3 locs)".
					// The comparator gets predicates for plain locations and groups plus a
					// group-size key, and 1_000 is passed as the combo's maximum element count.
					tableView.column(SourcingPriorityRecord::getSourceLocation).width(120)
					.name(messages().obj_SOURCING_PRIORITY_RECORD_col_SOURCE_LOCATION)
					.format(location -> location.getName())
					.tooltip(messages().tooltip_SOURCING_PRIORITY_RECORD_SOURCE_LOCATION)
					.emfDynamicAutoCompleteComboEditor()
					.elements(dataBindings.locationsObservable)
					.feature(DatamodelPackage.Literals.SOURCING_PRIORITY_RECORD__SOURCE_LOCATION)
					.format(p -> p.getName() + (p instanceof LocationGroup
							? " (" + ((LocationGroup) p).getLocations().size() + " locs)"
									: ""))
					.filter(filterSourceLocations)
					.comparator((first, second) -> Utils.compareObjects(first,
							second, item -> item instanceof Location,
							item -> item instanceof LocationGroup,
							gr -> ((LocationGroup) gr).getLocations().size()))
					.maxComboBoxElementsCount(1_000)
					.build();
					// Priority is a free double with two-decimal display.
					tableView.column(SourcingPriorityRecord::getPriority).name(messages().obj_SOURCING_PRIORITY_RECORD_col_PRIORITY).width(180)
					.tooltip(messages().tooltip_SOURCING_PRIORITY_RECORD_PRIORITY)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.SOURCING_PRIORITY_RECORD__PRIORITY)
					.strategy(ValidationStrategies.doubleAny())
					.build();
				});
	}

	/**
	 * Temporal product-location page for selling prices; new rows are dated at the scenario begin
	 * date.
	 */
	protected AbstractTablePage createSellingPriceRecordPage() {
		return new TemporalProductLocationPage<SellingPriceRecord>(this,
				DatamodelPackage.Literals.SCENARIO__SELLING_PRICE_RECORDS, TreeElementType.SELLING_PRICE, true, true) {

			@Override
			public void createControls(Composite parent) {
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_SELLING_PRICE_RECORD_EFFECTIVE_DATE);
			}

		}.addAutoUpdateFeatures(DatamodelPackage.Literals.SELLING_PRICE_RECORD__SELLING_PRICE)
				.setNewObjectCreator(() -> {
					// Builds the record and presets only its date; the scenario must be bound, as
					// getValue() is used without a check.
					SellingPriceRecord rec = DatamodelFactory.eINSTANCE.createSellingPriceRecord();
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					return rec;
				}).addAdditionalsActionAfterCreateTable(tableView -> {
					// Header and tooltip are format templates filled with the currency label: a
					// template containing %s gets messages().CURRENCY put in its place.
					tableView.column(SellingPriceRecord::getSellingPrice).width(120)
					.name(String.format(messages().obj_SELLING_PRICE_RECORD_col_SELLING_PRICE, messages().CURRENCY))
					.tooltip(String.format(messages().tooltip_SELLING_PRICE_RECORD_SELLING_PRICE, messages().CURRENCY))
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.SELLING_PRICE_RECORD__SELLING_PRICE)
					.strategy(ValidationStrategies.doubleAny())
					.build();
				});
	}

	/**
	 * Product-location page with one editable column, the sales velocity calculation horizon, a
	 * free double shown with two decimals.
	 */
	protected AbstractTablePage createSalesAtRiskCalculationRecordPage() {
		return new ProductLocationPage<SalesAtRiskCalculationRecord>(this,
				DatamodelPackage.Literals.SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS,
				TreeElementType.SALES_AT_RISK_CALCULATION_RECORD, true)
				.addAutoUpdateFeatures(
						DatamodelPackage.Literals.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					tableView.column(SalesAtRiskCalculationRecord::getSalesVelocityCalculationHorizon).width(170)
					.name(messages().obj_SALES_AT_RISK_CALCULATION_RECORD_col_SALES_VELOCITY_CALCULATION_HORIZON)
					.tooltip(messages().tooltip_SALES_AT_RISK_CALCULATION_RECORD_SALES_VELOCITY_CALCULATION_HORIZON)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.SALES_AT_RISK_CALCULATION_RECORD__SALES_VELOCITY_CALCULATION_HORIZON)
					.strategy(ValidationStrategies.doubleAny())
					.build();
				});
	}

	/**
	 * Temporal product-location page for purchase prices, built like the selling price page: date
	 * seeded from the scenario begin and a currency-labelled price column.
	 */
	protected AbstractTablePage createPurchasePriceRecordPage() {
		return new TemporalProductLocationPage<PurchasePriceRecord>(this,
				DatamodelPackage.Literals.SCENARIO__PURCHASE_PRICE_RECORDS, TreeElementType.PURCHASE_PRICE, true, true) {

			@Override
			public void createControls(Composite parent) {
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_PURCHASE_PRICE_RECORD_EFFECTIVE_DATE);
			}

		}.addAutoUpdateFeatures(DatamodelPackage.Literals.PURCHASE_PRICE_RECORD__PURCHASE_PRICE)
				.setNewObjectCreator(() -> {
					// The factory record gets the scenario begin date as its effective date; no
					// other field is preset.
					PurchasePriceRecord rec = DatamodelFactory.eINSTANCE.createPurchasePriceRecord();
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					return rec;
				}).addAdditionalsActionAfterCreateTable(tableView -> {
					// Header and tooltip templates receive the currency label through
					// String.format.
					tableView.column(PurchasePriceRecord::getPurchasePrice).width(120)
					.name(String.format(messages().obj_PURCHASE_PRICE_RECORD_col_PURCHASE_PRICE, messages().CURRENCY))
					.tooltip(String.format(messages().tooltip_PURCHASE_PRICE_RECORD_PURCHASE_PRICE, messages().CURRENCY))
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.PURCHASE_PRICE_RECORD__PURCHASE_PRICE)
					.strategy(ValidationStrategies.doubleAny())
					.build();

				});
	}

	/**
	 * Temporal product-location page for per-unit inbound, outbound and storage costs; the
	 * anonymous subclass is held as a ProductLocationPage and configured through the chain below.
	 */
	protected AbstractTablePage createProductLocationCostsRecordPage() {
		ProductLocationPage<ProductLocationCostsRecord> tablePage = new TemporalProductLocationPage<ProductLocationCostsRecord>(
				this, DatamodelPackage.Literals.SCENARIO__PRODUCT_LOCATION_COSTS_RECORDS,
				TreeElementType.PRODUCT_LOCATION_COSTS_RECORD, true, true) {
			@Override
			public void createControls(Composite parent) {
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_STORAGE_AND_HANDLING_COSTS_EFFECTIVE_DATE);
			}
		};
		// All three cost features are auto-update features; the capacity unit feature is not among
		// them.
		return tablePage
				.addAutoUpdateFeatures(DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT,
						DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT, 
						DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY)
				.setNewObjectCreator(() -> {
					// A new record is dated at the scenario begin date and given an embedded
					// capacity unit if the scenario has one.
					ProductLocationCostsRecord rec = DatamodelFactory.eINSTANCE.createProductLocationCostsRecord();
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					// Stays null when no capacity unit is embedded, and the record is then created
					// without a unit.
					CapacityUnit capacityUnit = null;
					// The loop does not stop at a match, so the last embedded unit wins: for units
					// A (embedded), B, C (embedded) the record gets C.
					for (CapacityUnit cu : dataBindings.scenarioObservable.getValue().getCapacityUnits()) {
						if (cu.isIsEmbedded())
							capacityUnit = cu;
					}
					rec.setCapacityUnit(capacityUnit);
					return rec;
				}).addAdditionalsActionAfterCreateTable(tableView -> {
					// Three cost columns share one pattern: currency-filled header, two-decimal
					// display, text editor, doubleAny validation.
					tableView.column(ProductLocationCostsRecord::getInboundCostPerUnit).width(120)
							.name(String.format(messages().obj_PRODUCT_LOCATION_COSTS_RECORD_col_INBOUND_COST_PER_UNIT,
									messages().CURRENCY))
							.tooltip(messages().tooltip_PRODUCT_LOCATION_COSTS_RECORD_INBOUND_COST_PER_UNIT)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__INBOUND_COST_PER_UNIT)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					tableView.column(ProductLocationCostsRecord::getOutboundCostPerUnit).width(120)
							.name(String.format(messages().obj_PRODUCT_LOCATION_COSTS_RECORD_col_OUTBOUND_COST_PER_UNIT,
									messages().CURRENCY))
							.tooltip(messages().tooltip_PRODUCT_LOCATION_COSTS_RECORD_OUTBOUND_COST_PER_UNIT)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__OUTBOUND_COST_PER_UNIT)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					tableView.column(ProductLocationCostsRecord::getStorageCostPerUnitDay).width(120).name(
							String.format(messages().obj_PRODUCT_LOCATION_COSTS_RECORD_col_STORAGE_COST_PER_UNIT_DAY,
									messages().CURRENCY))
							.tooltip(messages().tooltip_PRODUCT_LOCATION_COSTS_RECORD_STORAGE_COST_PER_UNIT_DAY)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__STORAGE_COST_PER_UNIT_DAY)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					// The capacity unit is chosen through an autocomplete combo over the capacity
					// units observable, labelled by the same converter used for the cell.
					tableView.column(ProductLocationCostsRecord::getCapacityUnit)
							.name(messages().obj_PRODUCT_LOCATION_COSTS_RECORD_col_CAPACITY_UNIT).width(180)
							.tooltip(messages().tooltip_PRODUCT_LOCATION_COSTS_RECORD_CAPACITY_UNIT)
							.format(ToStringConverters::getCapacityUnitNameStr)
							.emfAutoCompleteComboEditor()
							.elements(dataBindings.capacityUnitsObservable)
							.feature(DatamodelPackage.Literals.PRODUCT_LOCATION_COSTS_RECORD__CAPACITY_UNIT)
							.format(ToStringConverters::getCapacityUnitNameStr)
							.build();
				});
	}

	/**
	 * Temporal product-location page for preliminary known demand, with demand quantity and the
	 * date it became known.
	 */
	protected AbstractTablePage createPreliminaryKnownDemandRecordPage() {
		return new TemporalProductLocationPage<PreliminaryKnownDemandRecord>(this,
				DatamodelPackage.Literals.SCENARIO__PRELIMINARY_KNOWN_DEMAND_RECORDS,
				TreeElementType.PRELIMINARY_KNOWN_DEMAND_RECORD, true, false) {

			@Override
			public void createControls(Composite parent) {
				// Only the date tooltip is replaced after the superclass builds the controls.
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_PRELIMINARY_KNOWN_DEMAND_DATE);
			}

		}.addAutoUpdateFeatures(DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND,
				DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Demand quantity uses doubleAny with two-decimal display.
					tableView.column(PreliminaryKnownDemandRecord::getDemand)
							.name(messages().obj_PRELIMINARY_KNOWN_DEMAND_RECORD_col_DEMAND).width(120)
							.tooltip(messages().tooltip_PRELIMINARY_KNOWN_DEMAND_RECORD_DEMAND)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					// The known date is edited as text and checked with the localDate strategy.
					tableView.column(PreliminaryKnownDemandRecord::getDemandKnownDate).width(180)
							.name(messages().obj_PRELIMINARY_KNOWN_DEMAND_RECORD_col_DEMAND_KNOWN_DATE)
							.tooltip(messages().tooltip_PRELIMINARY_KNOWN_DEMAND_RECORD_DEMAND_KNOWN_DATE)
							.format(Formats.getDefaultFormats()::dayMonthLongYear)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.PRELIMINARY_KNOWN_DEMAND_RECORD__DEMAND_KNOWN_DATE)
							.strategy(ValidationStrategies.localDate())
							.build();
					;
				}).setNewObjectCreator(() -> {
					// Both the record date and the known date start at the scenario begin date, so
					// a new row is known from its own date.
					PreliminaryKnownDemandRecord rec = DatamodelFactory.eINSTANCE.createPreliminaryKnownDemandRecord();
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					rec.setDemandKnownDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					return rec;
				});
	}

	/**
	 * Product-location page with a single currency-labelled inventory cost column.
	 */
	protected AbstractTablePage createInventoryCostRecordPage() {
		return new ProductLocationPage<InventoryCostRecord>(this,
				DatamodelPackage.Literals.SCENARIO__INVENTORY_COST_RECORDS, TreeElementType.INVENTORY_COST_RECORD, true)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.INVENTORY_COST_RECORD__INVENTORY_COST)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					tableView.column(InventoryCostRecord::getInventoryCost)
							.name(String.format(messages().obj_INVENTORY_COST_RECORD_col_INVENTORY_COST,
									messages().CURRENCY))
							.width(180)
							.tooltip(messages().tooltip_INVENTORY_COST_RECORD_INVENTORY_COST)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.INVENTORY_COST_RECORD__INVENTORY_COST)
							.strategy(ValidationStrategies.doubleAny())
							.build();
				});
	}

	/**
	 * Product-location page for initial stock in transit, with a toolbar action that regenerates
	 * the records from a simulation model.
	 */
	protected AbstractTablePage createInitialStockInTransitRecordPage() {
		return new ProductLocationPage<InitialStockInTransitRecord>(this,
				DatamodelPackage.Literals.SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS,
				TreeElementType.INITIAL_STOCK_IN_TRANSIT_RECORD, true) {

			@Override
			protected void initializeToolBarItems(ToolBar toolBar) {
				// The superclass items come first; a separator then divides them from the generate
				// item and the trailing item.
				super.initializeToolBarItems(toolBar);
				ToolbarUtils.addSeparator(toolBar);
				// The generate action shows the wand icon and its tooltip, and its text is set
				// through setText on the returned item.
				ToolbarUtils.addCommandItem(toolBar, IconsMapping.getImage("/icons/magicWand.png"),
						messages().GENERATE_INITIAL_STOCK_IN_TRANSIT, () -> {
							// Does nothing unless a scenario observable exists and holds a
							// scenario.
							if (dataBindings.scenarioObservable != null && dataBindings.scenarioObservable.getValue() != null) {
								Scenario scenario = dataBindings.scenarioObservable.getValue();
								// Runs every scenario check first; generation only proceeds when
								// the check was neither cancelled nor produced errors.
								ValidationManager<Scenario> validationManager = ValidationManager
										.builder(messageManager, scenario, scenarioCheckerManager,
												CheckerMode.RUN_ALL_CHECKS)
										.build();
								validationManager.validate();
								// Cancellation is tested before errors, so a cancelled run shows a
								// warning rather than the error message.
								if (validationManager.checkHasBeenCancelled()) {
									MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_WARNING);
									messageBox.setText(messages().INITIAL_STOCK_IN_TRANSIT_GENERATION);
									messageBox.setMessage(messages().SCENARIO_CHECK_HAS_BEEN_CANCELLED);
									messageBox.open();
								} else if (validationManager.hasErrors()) {
									MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_ERROR);
									messageBox.setText(messages().INITIAL_STOCK_IN_TRANSIT_GENERATION);
									messageBox.setMessage(messages().CANNOT_GENERATE_INITIAL_STOCK_IN_TRANSIT);
									messageBox.open();
								} else {
									// One compound command holds both the removal and the
									// addition, so they execute together and one undo restores the
									// previous records.
									CompoundCommand command = new CompoundCommand();
									// The removal is queued only when there are records to
									// replace; on an empty list only the addition runs.
									if (!scenario.getInitialStockInTransitRecords().isEmpty()) {
										command.append(new RemoveCommand(scenario.getInitialStockInTransitRecords()));
									}
									// A fresh mapping and a model built on a new Engine are
									// created for each run and feed the generator.
									Mapping mapping = modelCreator.createMapping();
									Model model = modelCreator.createModel(scenario, new Engine(), mapping);
									InitialStockInTransitGenerator initialStockInTransitGenerator = new InitialStockInTransitGenerator(
											model, mapping);
									// The records are generated while this AddCommand is built,
									// before the progress dialog opens; index 0 inserts them at
									// the front of the list.
									command.append(new AddCommand(CommandsManager.getEditingDomain(),
											scenario.getInitialStockInTransitRecords(),
											initialStockInTransitGenerator.generateInitialStockInTransitRecords(), 0));
									// Only the command execution runs inside the progress dialog,
									// on the shared editing domain's stack.
									ProgressDialog.execute(messages().GENERATING_INITIAL_STOCK_IN_TRANSIT + "...",
											() -> CommandsManager.getEditingDomain().getCommandStack().execute(command));
								}
							}
						}).setText(messages().GENERATING_INITIAL_STOCK_IN_TRANSIT);
				// Trailing item with empty text
				ToolbarUtils.addCommandItem(toolBar, "", () -> {
					// Empty handler, so selecting this item changes nothing.
					return;
				});
			}

		}.addAutoUpdateFeatures(DatamodelPackage.Literals.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					tableView.column(InitialStockInTransitRecord::getStockInTransit)
							.name(messages().obj_INITIAL_STOCK_IN_TRANSIT_RECORD_col_STOCK_IN_TRANSIT).width(120)
							.tooltip(messages().tooltip_INITIAL_STOCK_IN_TRANSIT_RECORD_STOCK_IN_TRANSIT)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.INITIAL_STOCK_IN_TRANSIT_RECORD__STOCK_IN_TRANSIT)
							.strategy(ValidationStrategies.doublePositiveWithZero())
							.build();
					tableView.column(InitialStockInTransitRecord::getDaysToArrival)
							.name(messages().obj_INITIAL_STOCK_IN_TRANSIT_RECORD_col_DAYS_TO_ARRIVAL).width(120)
							.tooltip(messages().tooltip_INITIAL_STOCK_IN_TRANSIT_RECORD_DAYS_TO_ARRIVAL)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.INITIAL_STOCK_IN_TRANSIT_RECORD__DAYS_TO_ARRIVAL)
							.strategy(ValidationStrategies.doublePositiveWithZero())
							.build();
				});
	}

	/**
	 * Product-location page for initial inventory, with a toolbar action that validates the
	 * scenario and regenerates the records from a simulation model.
	 */
	protected AbstractTablePage createInitialInventoryRecordPage() {
		return new ProductLocationPage<InitialInventoryRecord>(this,
				DatamodelPackage.Literals.SCENARIO__INITIAL_INVENTORY_RECORDS, TreeElementType.INITIAL_INVENTORY_RECORD,
				true) {

			@Override
			protected void initializeToolBarItems(ToolBar toolBar) {
				// Superclass toolbar items first, then a separator before this page's generate
				// item.
				super.initializeToolBarItems(toolBar);
				ToolbarUtils.addSeparator(toolBar);
				{
					// The generate action is built like the stock-in-transit one, with its own
					// titles and messages.
					ToolbarUtils.addCommandItem(toolBar, IconsMapping.getImage("/icons/magicWand.png"),
							messages().GENERATE_INITIAL_INVENTORY, () -> {
								// The action is skipped when no scenario is bound.
								if (dataBindings.scenarioObservable != null && dataBindings.scenarioObservable.getValue() != null) {
									Scenario scenario = dataBindings.scenarioObservable.getValue();
									// A full check run gates generation; a cancelled check gives a
									// warning and a check with errors gives an error box.
									ValidationManager<Scenario> validationManager = ValidationManager
											.builder(messageManager, scenario, scenarioCheckerManager,
													CheckerMode.RUN_ALL_CHECKS)
											.build();
									validationManager.validate();
									if (validationManager.checkHasBeenCancelled()) {
										MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_WARNING);
										messageBox.setText(messages().INITIAL_INVENTORY_GENERATION);
										messageBox.setMessage(messages().SCENARIO_CHECK_HAS_BEEN_CANCELLED);
										messageBox.open();
									} else if (validationManager.hasErrors()) {
										MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_ERROR);
										messageBox.setText(messages().INITIAL_INVENTORY_GENERATION);
										messageBox.setMessage(messages().CANNOT_GENERATE_INITIAL_INVENTORY);
										messageBox.open();
									} else {
										// Removal of existing records, when present, and addition
										// of generated ones share one compound command so they
										// undo as a unit.
										CompoundCommand command = new CompoundCommand();
										if (!scenario.getInitialInventoryRecords().isEmpty()) {
											command.append(new RemoveCommand(scenario.getInitialInventoryRecords()));
										}
										// Each run builds its own mapping and model on a new
										// Engine for the generator.
										Mapping mapping = modelCreator.createMapping();
										Model model = modelCreator.createModel(scenario, new Engine(), mapping);
										InitialInventoryGenerator initialInventoryGenerator = new InitialInventoryGenerator(
												model, mapping);
										// generateInitialInventoryRecords is called here, when the
										// command is built; the records go in at index 0.
										command.append(new AddCommand(CommandsManager.getEditingDomain(),
												scenario.getInitialInventoryRecords(),
												initialInventoryGenerator.generateInitialInventoryRecords(), 0));
										// Execution of the compound command runs under the
										// progress dialog.
										ProgressDialog.execute(messages().GENERATE_INITIAL_INVENTORY + "...",
												() -> CommandsManager.getEditingDomain().getCommandStack().execute(command));
									}
								}
							}).setText(messages().GENERATE_INITIAL_INVENTORY);
				}
				// Trailing item with empty text
				ToolbarUtils.addCommandItem(toolBar, "", () -> {
					// Empty handler; the item performs no action.
					return;
				});
			}

		}.addAutoUpdateFeatures(DatamodelPackage.Literals.INITIAL_INVENTORY_RECORD__INVENTORY).addAdditionalsActionAfterCreateTable(tableView -> {
			// Inventory accepts any double, while associated costs below use
			// doublePositiveWithZero and so reject negatives.
			tableView.column(InitialInventoryRecord::getInventory)
					.name(messages().obj_INITIAL_INVENTORY_RECORD_col_INVENTORY)
					.width(120).tooltip(messages().tooltip_INITIAL_INVENTORY_RECORD_INVENTORY)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.INITIAL_INVENTORY_RECORD__INVENTORY)
					.strategy(ValidationStrategies.doubleAny())
					.build();
			// Associated costs header takes the currency label through String.format.
			tableView.column(InitialInventoryRecord::getAssociatedCosts)
					.name(String.format(messages().obj_INITIAL_INVENTORY_RECORD_col_ASSOCIATED_COSTS,
							messages().CURRENCY))
					.width(120).tooltip(messages().tooltip_INITIAL_INVENTORY_RECORD_ASSOCIATED_COSTS)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.INITIAL_INVENTORY_RECORD__ASSOCIATED_COSTS)
					.strategy(ValidationStrategies.doublePositiveWithZero())
					.build();
		});
	}

	/**
	 * Product-location page for forecast loading rules: rule type, aggregation period and
	 * forecasting error.
	 */
	protected AbstractTablePage createForecastLoadingRuleRecordPage() {
		return new ProductLocationPage<ForecastLoadingRuleRecord>(this,
				DatamodelPackage.Literals.SCENARIO__FORECAST_LOADING_RULE_RECORDS,
				TreeElementType.FORECAST_LOADING_RULE_RECORD, true)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__TYPE,
						DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__AGGREGATION_PERIOD,
						DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__FORECASTING_ERROR)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Type combo lists every ForecastLoadingRuleType constant, labelled by the
					// same converter as the cell.
					tableView.column(ForecastLoadingRuleRecord::getType)
							.name(messages().obj_FORECAST_LOADING_RULE_RECORD_col_TYPE).width(200)
							.tooltip(messages().tooltip_FORECAST_LOADING_RULE_RECORD_TYPE)
							.format(type -> ToStringConverters.getForecastLoadingRuleTypeStr(type))
							.emfEnumComboEditor()
							.elements(ForecastLoadingRuleType.values())
							.feature(DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__TYPE)
							.format(type -> ToStringConverters.getForecastLoadingRuleTypeStr(type))
							.build();
					// Aggregation period combo lists every TimeUnit constant.
					tableView.column(ForecastLoadingRuleRecord::getAggregationPeriod)
							.name(messages().obj_FORECAST_LOADING_RULE_RECORD_col_AGGREGATION_PERIOD).width(120)
							.tooltip(messages().tooltip_FORECAST_LOADING_RULE_RECORD_AGGREGATION_PERIOD)
							.format(timeUnit -> ToStringConverters.getTimeUnitStr(timeUnit))
							.emfEnumComboEditor()
							.elements(TimeUnit.values())
							.feature(DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__AGGREGATION_PERIOD)
							.format(timeUnit -> ToStringConverters.getTimeUnitStr(timeUnit))
							.build();
					// Forecasting error has no display format and is validated with the
					// doublePercentage strategy.
					tableView.column(ForecastLoadingRuleRecord::getForecastingError)
							.name(messages().obj_FORECAST_LOADING_RULE_RECORD_col_FORECASTING_ERROR).width(120)
							.tooltip(messages().tooltip_FORECAST_LOADING_RULE_RECORD_FORECASTING_ERROR)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.FORECAST_LOADING_RULE_RECORD__FORECASTING_ERROR)
							.strategy(ValidationStrategies.doublePercentage())
							.build();
				});
	}

	/**
	 * Product-location page for demand properties: backlog days, partial fulfilment flag and
	 * downstream minimum order quantity.
	 */
	protected AbstractTablePage createDemandPropertiesRecordPage() {
		return new ProductLocationPage<DemandPropertiesRecord>(this,
				DatamodelPackage.Literals.SCENARIO__DEMAND_PROPERTIES_RECORDS,
				TreeElementType.DEMAND_PROPERTIES_RECORD, true)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG,
						DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Backlog days use doublePositiveWithZero, so negatives are rejected and zero
					// is kept.
					tableView.column(DemandPropertiesRecord::getDaysAllowedInBacklog)
							.name(messages().obj_DEMAND_PROPERTIES_RECORD_col_DAYS_ALLOWED_IN_BACKLOG).width(120)
							.tooltip(messages().tooltip_MAX_BACKLOG_TIME_DAYS_ALLOWED_IN_BACKLOG)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD__DAYS_ALLOWED_IN_BACKLOG)
							.strategy(ValidationStrategies.doublePositiveWithZero())
							.build();
					// The formatter unboxes the value with a cast to boolean, so it expects a
					// non-null Boolean; true shows a check mark and false a blank cell.
					tableView.column(DemandPropertiesRecord::isPartialOrdersFulfillmentAllowed)
							.name(messages().PARTIAL_ORDERS_FULFILLMENT_ALLOWED)
							.tooltip(messages().tooltip_DEMAND_PROPERTIES_RECORD_PARTIAL_ORDERS_FULFILLMENT_ALLOWED)
							.format(value -> (boolean) value ? "\u2713" : "")
							.emfCheckBoxEditor()
							.feature(DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD__PARTIAL_ORDERS_FULFILLMENT_ALLOWED)
							.build();
					// The tooltip reuses the header text, and the value must be zero or positive.
					tableView.column(DemandPropertiesRecord::getDownstreamMinimumOrderQuantity)
							.name(messages().DOWNSTREAM_MINIMUM_ORDER_QUANTITY).width(120)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.tooltip(messages().DOWNSTREAM_MINIMUM_ORDER_QUANTITY)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DEMAND_PROPERTIES_RECORD__DOWNSTREAM_MINIMUM_ORDER_QUANTITY)
							.strategy(ValidationStrategies.doublePositiveWithZero()).build();
					;

				});
	}

	/**
	 * Temporal product-location page for demand records with a single demand column.
	 */
	protected AbstractTablePage createDemandRecordPage() {
		return new TemporalProductLocationPage<DemandRecord>(this,
				DatamodelPackage.Literals.SCENARIO__DEMAND_RECORDS, TreeElementType.DEMAND_RECORD, true, false) {
			@Override
			public void createControls(Composite parent) {
				// The date tooltip is set after the superclass has created the controls.
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_DEMAND_DATE);
			}
		}.addAutoUpdateFeatures(DatamodelPackage.Literals.DEMAND_RECORD__DEMAND)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Demand accepts any double and shows two decimals.
					tableView.column(DemandRecord::getDemand).name(messages().obj_DEMAND_RECORD_col_DEMAND).width(120)
					.tooltip(messages().tooltip_DEMAND_RECORD_DEMAND)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.DEMAND_RECORD__DEMAND)
					.strategy(ValidationStrategies.doubleAny())
					.build();
				}).setNewObjectCreator(() -> {
					// New demand rows are dated at the scenario begin date; a scenario must be
					// bound.
					DemandRecord rec = DatamodelFactory.eINSTANCE.createDemandRecord();
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					return rec;
				});
	}

	/**
	 * Product-location page for demand loading rules: type, aggregation period, forecasting error
	 * and daily variability.
	 */
	protected AbstractTablePage createDemandLoadingRuleRecordPage() {
		return new ProductLocationPage<DemandLoadingRuleRecord>(this,
				DatamodelPackage.Literals.SCENARIO__DEMAND_LOADING_RULE_RECORDS,
				TreeElementType.DEMAND_LOADING_RULE_RECORD, true)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.DEMAND_LOADING_RULE_RECORD__TYPE)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Type combo over every DemandLoadingRuleType constant; cell and combo entries
					// share one converter.
					tableView.column(DemandLoadingRuleRecord::getType)
					.name(messages().obj_DEMAND_LOADING_RULE_RECORD_col_TYPE).width(120)
					.format(demandLoadingRuleType -> ToStringConverters
							.getDemandLoadingRuleTypeStr(demandLoadingRuleType))
					.tooltip(messages().tooltip_DEMAND_LOADING_RULE_TYPE)
					.emfEnumComboEditor()
					.elements(DemandLoadingRuleType.values())
					.feature(DatamodelPackage.Literals.DEMAND_LOADING_RULE_RECORD__TYPE)
					.format(demandLoadingRuleType -> ToStringConverters
							.getDemandLoadingRuleTypeStr(demandLoadingRuleType))
					.build();
					// Aggregation period combo over every TimeUnit constant.
					tableView.column(DemandLoadingRuleRecord::getAggregationPeriod)
					.name(messages().obj_DEMAND_LOADING_RULE_RECORD_col_AGGREGATION_PERIOD).width(120)
					.tooltip(messages().tooltip_DEMAND_LOADING_RULE_AGGREGATION_PERIOD)
					.format(timeUnit -> ToStringConverters.getTimeUnitStr(timeUnit))
					.emfEnumComboEditor()
					.elements(TimeUnit.values())
					.feature(DatamodelPackage.Literals.DEMAND_LOADING_RULE_RECORD__AGGREGATION_PERIOD)
					.format(timeUnit -> ToStringConverters.getTimeUnitStr(timeUnit))
					.build();
					// Forecasting error and daily variability both use the doublePercentage
					// strategy and set no display format.
					tableView.column(DemandLoadingRuleRecord::getForecastingError)
					.name(messages().obj_DEMAND_LOADING_RULE_RECORD_col_FORECASTING_ERROR)
					.width(120).tooltip(messages().tooltip_DEMAND_LOADING_RULE_FORECASTING_ERROR)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.DEMAND_LOADING_RULE_RECORD__FORECASTING_ERROR)
					.strategy(ValidationStrategies.doublePercentage())
					.build();
					// Daily variability column, built the same way as forecasting error.
					tableView.column(DemandLoadingRuleRecord::getDailyVariability)
					.name(messages().obj_DEMAND_LOADING_RULE_RECORD_col_DAILY_VARIABILITY)
					.width(120).tooltip(messages().tooltip_DEMAND_LOADING_RULE_DAILY_VARIABILITY)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.DEMAND_LOADING_RULE_RECORD__DAILY_VARIABILITY)
					.strategy(ValidationStrategies.doublePercentage())
					.build();
				});
	}

	/**
	 * Temporal product-location page for demand forecasts with an optional end date and a context
	 * menu entry that clears it.
	 */
	protected AbstractTablePage createDemandForecastRecordPage() {
		return new TemporalProductLocationPage<DemandForecastRecord>(this,
				DatamodelPackage.Literals.SCENARIO__DEMAND_FORECAST_RECORDS, TreeElementType.DEMAND_FORECAST_RECORD,
				true, false) {
			@Override
			public void createControls(Composite parent) {
				// The forecast date tooltip is applied once the superclass has built the page.
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_FORECAST_DATE);
			}
		}.addAutoUpdateFeatures(DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__DEMAND_FORECAST,
				DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__END_DATE)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// The header appends the OPTIONAL label, and this is the only date column here
					// validated with localDate(true) instead of localDate().
					tableView.column(DemandForecastRecord::getEndDate)
							.name(messages().label_end_date + " (" + messages().OPTIONAL + ")").width(120)
							.tooltip(messages().tooltip_DEMAND_FORECAST_RECORD_END_DATE)
							.format(Formats.getDefaultFormats()::dayMonthLongYear)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__END_DATE)
							.strategy(ValidationStrategies.localDate(true))
							.build();
					// Forecast quantity accepts any double.
					tableView.column(DemandForecastRecord::getDemandForecast)
							.name(messages().obj_DEMAND_FORECAST_RECORD_col_DEMAND_FORECAST).width(120)
							.tooltip(messages().tooltip_DEMAND_FORECAST_RECORD_DEMAND_FORECAST)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__DEMAND_FORECAST)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					// Adds a menu item each time the context menu is built for a row.
					tableView.addContextMenuHandler(context -> {
						// The item text joins the remove label and the end date label with no
						// separator.
						MenuItem menuItem = new MenuItem(context.menu(), SWT.PUSH);
						menuItem.setText(messages().button_remove + messages().label_end_date);
						menuItem.addSelectionListener(SelectionListener.widgetSelectedAdapter(listener -> {
							// Clears the end date of the right-clicked item through a SetCommand
							// on the command stack, so the clearing can be undone.
							CommandsManager.getEditingDomain().getCommandStack().execute(SetCommand.create(
									CommandsManager.getEditingDomain(), context.item(),
									DatamodelPackage.Literals.DEMAND_FORECAST_RECORD__END_DATE, null));
						}));
					});
				}).setNewObjectCreator(() -> {
					// New forecasts are dated at the scenario begin date and have no end date.
					DemandForecastRecord rec = DatamodelFactory.eINSTANCE.createDemandForecastRecord();
					rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
					return rec;
				});
	}

	/**
	 * Plain table page, not product-location, for delivery capacity records keyed by link and
	 * capacity unit.
	 */
	protected AbstractTablePage createDeliveryCapacityRecordPage() {
		return new TablePage<DeliveryCapacityRecord>(this,
				DatamodelPackage.Literals.SCENARIO__DELIVERY_CAPACITY_RECORDS,
				TreeElementType.DELIVERY_CAPACITY_RECORDS, true, false)
				.addAutoUpdateFeatures(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK,
						DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT,
						DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY,
						DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR,
						DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Link column: dynamic autocomplete combo over the abstract links observable,
					// sorted by the shared links comparator, labelled by name, with 1_000 passed
					// as the maximum element count.
					tableView.column(DeliveryCapacityRecord::getAbstractLink)
							.name(messages().obj_DELIVERY_CAPACITY_RECORD_col_ABSTRACT_LINK).width(200)
							.tooltip(messages().tooltip_DELIVERY_CAPACITY_RECORD_ABSTRACT_LINK)
							.format(link -> link.getName())
							.emfDynamicAutoCompleteComboEditor()
							.elements(dataBindings.abstractLinksObservable)
							.feature(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__ABSTRACT_LINK)
							.format(NameableObject::getName)
							.comparator(Utils.getLinksComparatorForCombobox())
							.maxComboBoxElementsCount(1_000)
							.build();
					// Capacity unit uses a plain combo editor over the capacity units observable.
					tableView.column(DeliveryCapacityRecord::getCapacityUnit)
							.name(messages().obj_DELIVERY_CAPACITY_RECORD_col_CAPACITY_UNIT).width(180)
							.format(ToStringConverters::getCapacityUnitNameStr)
							.tooltip(messages().tooltip_DELIVERY_CAPACITY_RECORD_CAPACITY_UNIT)
							.emfComboEditor()
							.elements(dataBindings.capacityUnitsObservable)
							.feature(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__CAPACITY_UNIT)
							.format(ToStringConverters::getCapacityUnitNameStr)
							.build();
					// Minimum load factor to send and single delivery capacity accept any double.
					tableView.column(DeliveryCapacityRecord::getMinLoadFactorToSendDelivery)
							.name(messages().obj_DELIVERY_CAPACITY_RECORD_col_MIN_LOAD_FACTOR_TO_SEND_DELIVERY)
							.width(200).tooltip(messages().tooltip_DELIVERY_CAPACITY_RECORD_MIN_LOAD_FACTOR_TO_SEND_DELIVERY)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__MIN_LOAD_FACTOR_TO_SEND_DELIVERY)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					// Single delivery capacity column, validated with doubleAny.
					tableView.column(DeliveryCapacityRecord::getSingleDeliveryCapacity)
							.name(messages().obj_DELIVERY_CAPACITY_RECORD_col_SINGLE_DELIVERY_CAPACITY)
							.width(200).tooltip(messages().tooltip_DELIVERY_CAPACITY_RECORD_SINGLE_DELIVERY_CAPACITY)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__SINGLE_DELIVERY_CAPACITY)
							.strategy(ValidationStrategies.doubleAny())
							.build();
					// The hard minimum load factor must be zero or positive.
					tableView.column(DeliveryCapacityRecord::getHardMinLoadFactor)
							.name(messages().obj_DELIVERY_CAPACITY_RECORD_col_HARD_MIN_LOAD_FACTOR).width(200)
							.tooltip(messages().tooltip_DELIVERY_CAPACITY_RECORD_HARD_MIN_LOAD_FACTOR)
							.format(Formats.getDefaultFormats()::twoDecimals)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.DELIVERY_CAPACITY_RECORD__HARD_MIN_LOAD_FACTOR)
							.strategy(ValidationStrategies.doublePositiveWithZero())
							.build();

				});
	}

	/**
	 * Plain table page for the scenario's capacity units with an editable name and interpolation
	 * type.
	 */
	protected AbstractTablePage createCapacityUnitPage() {
		return new TablePage<CapacityUnit>(this, DatamodelPackage.Literals.SCENARIO__CAPACITY_UNITS,
				TreeElementType.CAPACITY_UNITS, true, false)

				.addAutoUpdateFeatures(DatamodelPackage.Literals.CAPACITY_UNIT__NAME,
						DatamodelPackage.Literals.CAPACITY_UNIT__INTERPOLATION_TYPE)
				.addAdditionalsActionAfterCreateTable(tableView -> {
					// Name must not be empty.
					tableView.column(CapacityUnit::getName).name(messages().obj_CAPACITY_UNIT_col_NAME).width(120)
							.tooltip(messages().tooltip_CAPACITY_UNIT_NAME)
							.emfTextEditor()
							.feature(DatamodelPackage.Literals.CAPACITY_UNIT__NAME)
							.strategy(ValidationStrategies.stringIsNotEmpty())
							.build();
					// Interpolation type combo lists every InterpolationType constant.
					tableView.column(CapacityUnit::getInterpolationType)
							.name(messages().obj_CAPACITY_UNIT_col_INTERPOLATION_TYPE).width(120)
							.format(type -> ToStringConverters.getInterpolationTypeStr(type))
							.tooltip(messages().tooltip_CAPACITY_UNIT_INTERPOLATION_TYPE)
							.emfEnumComboEditor()
							.elements(InterpolationType.values())
							.feature(DatamodelPackage.Literals.CAPACITY_UNIT__INTERPOLATION_TYPE)
							.format(type -> ToStringConverters.getInterpolationTypeStr(type))
							.build();
					// Refreshes the whole table when the contents of child lists of the capacity
					// units change; initialize() is called after the listener is added.
					new ListContentsChangeManager(dataBindings.capacityUnitsObservable)
							.addChildListContentsChangeListeners(event -> tableView.refresh())
							.initialize();

					// Sets an EmbeddedCapacityUnitsFilter, built with this page, as the table's
					// filter.
					tableView.setFilters(new ViewerFilter[] { new EmbeddedCapacityUnitsFilter(this) });
				}).setNewObjectCreator(() -> {
					// New units start with the default capacity unit label as their name.
					CapacityUnit capacityUnit = DatamodelFactory.eINSTANCE.createCapacityUnit();
					capacityUnit.setName(messages().obj_CAPACITY_UNIT);
					return capacityUnit;
				});
	}

	/**
	 * Temporal product-location page for actual inventory, with a toolbar action that fills the
	 * records from simulation results.
	 */
	protected AbstractTablePage createActualInventoryRecordPage() {
		return new TemporalProductLocationPage<ActualInventoryRecord>(this,
				DatamodelPackage.Literals.SCENARIO__ACTUAL_INVENTORY_RECORDS, TreeElementType.ACTUAL_INVENTORY_RECORD,
				true, false) {
			@Override
			public void createControls(Composite parent) {
				// Sets the actual inventory date tooltip once the superclass has built the
				// controls.
				super.createControls(parent);
				dateColumnDescriptor.tooltip(messages().tooltip_ACTUAL_INVENTORY_DATE);
			}

			@Override
			protected void initializeToolBarItems(ToolBar toolBar) {
				// The superclass toolbar items come first, then a separator and this page's
				// generate item.
				super.initializeToolBarItems(toolBar);
				ToolbarUtils.addSeparator(toolBar);
				{
					// Uses the GENERATE_RANDOM icon; the item text is set through setText on the
					// returned item.
					ToolbarUtils.addCommandItem(toolBar, IconsMapping.GENERATE_RANDOM,
							messages().GENERATE_ACTUAL_INVENTORY_BASED_ON_SIMULATION_RESULTS, () -> {
								// Runs only when a scenario is bound.
								if (dataBindings.scenarioObservable != null && dataBindings.scenarioObservable.getValue() != null) {
									Scenario scenario = dataBindings.scenarioObservable.getValue();
									// The scenario passes a full check before generation;
									// cancellation gives a warning and errors give an error box.
									ValidationManager<Scenario> validationManager = ValidationManager
											.builder(messageManager, scenario, scenarioCheckerManager,
													CheckerMode.RUN_ALL_CHECKS)
											.build();
									validationManager.validate();
									if (validationManager.checkHasBeenCancelled()) {
										MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_WARNING);
										messageBox.setText(messages().ACTUAL_INVENTORY_GENERATION);
										messageBox.setMessage(messages().SCENARIO_CHECK_HAS_BEEN_CANCELLED);
										messageBox.open();
									} else if (validationManager.hasErrors()) {
										MessageBox messageBox = new MessageBox(new Shell(), SWT.ICON_ERROR);
										messageBox.setText(messages().ACTUAL_INVENTORY_GENERATION);
										messageBox.setMessage(messages().CANNOT_GENERATE_ACTUAL_INVENTORY);
										messageBox.open();
									} else {
										// Removal of old records, when present, and addition of
										// generated records form one compound command.
										CompoundCommand command = new CompoundCommand();
										if (!scenario.getActualInventoryRecords().isEmpty()) {
											command.append(new RemoveCommand(scenario.getActualInventoryRecords()));
										}
										// Unlike the other generators, this one receives the model
										// creator and the scenario instead of a model built here.
										ActualInventoryGenerator actualInventoryGenerator = new ActualInventoryGenerator(
												modelCreator, scenario);
										// Records are generated as this AddCommand is built and
										// inserted at index 0.
										command.append(new AddCommand(CommandsManager.getEditingDomain(),
												scenario.getActualInventoryRecords(),
												actualInventoryGenerator.generateActualInventoryRecords(), 0));
										// The compound command executes under the progress dialog.
										ProgressDialog.execute(messages().GENERATING_ACTUAL_INVENTORY + "...",
												() -> CommandsManager.getEditingDomain().getCommandStack().execute(command));
									}
								}
							}).setText(messages().GENERATING_ACTUAL_INVENTORY);
				}
				// Trailing item with empty text
				ToolbarUtils.addCommandItem(toolBar, "", () -> {
					// Empty handler, so the item has no effect.
					return;
				});
			}

		}.addAdditionalsActionAfterCreateTable(tableView -> {
			// Inventory accepts any double, shown with two decimals; this is the page's only extra
			// column.
			tableView.column(ActualInventoryRecord::getInventory)
					.width(120).name(messages().obj_ACTUAL_INVENTORY_RECORD_col_INVENTORY)
					.tooltip(messages().tooltip_ACTUAL_INVENTORY_RECORD_INVENTORY)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor()
					.feature(DatamodelPackage.Literals.ACTUAL_INVENTORY_RECORD__INVENTORY)
					.strategy(ValidationStrategies.doubleAny())
					.build();
		}).setNewObjectCreator(() -> {
			// New actual inventory rows are dated at the scenario begin date; the chain's last
			// call then makes inventory an auto-update feature.
			ActualInventoryRecord rec = DatamodelFactory.eINSTANCE.createActualInventoryRecord();
			rec.setDate(dataBindings.scenarioObservable.getValue().getBeginDate());
			return rec;
		}).addAutoUpdateFeatures(DatamodelPackage.Literals.ACTUAL_INVENTORY_RECORD__INVENTORY);
	}
}

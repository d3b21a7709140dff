/*
 * Builds the editable table of a scenario's products. It has columns for ID, name, product groups,
 * capacity unit records and priority, plus a checkbox per row that follows each product's enabled
 * flag. Every edit is wrapped in EMF commands and run on the shared editing domain's command
 * stack. A per-page cache maps each product group to the set of its products; it is filled lazily
 * from the model, patched when group membership is edited, and cleared by scenario and group
 * events. fillSettingForPage creates the cache, so it must run before any group lookup.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.MultiSelectionDialog;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ProductsPage extends TablePage<Product> {

	/**
	 * Filled lazily by computeIfAbsent from each group's product list and edited directly by the
	 * group dialog, so membership checks for every row do not rescan each group's list.
	 */
	private Map<ProductGroup, Set<Product>> productsByGroups;

	public ProductsPage(AbstractTablePart tablePart) {
		super(tablePart, DatamodelPackage.Literals.SCENARIO__PRODUCTS, TreeElementType.PRODUCTS, false, true);
	}

	@Override
	protected void fillSettingForPage(Composite parent, boolean checkbox) {
		// Created before any column or handler is built, so every lambda below sees a non-null
		// map.
		productsByGroups = new HashMap<>();
		// The incoming checkbox flag is ignored and true is always passed, so rows always get the
		// checkboxes bound to the enabled flag.
		super.fillSettingForPage(parent, true);
		setCascadeRemoveObjects(true);
		// A copied product joins every group that holds the original, with one AddCommand per
		// group; an original in groups A and C yields two add commands.
		setCopyPostProcessor((oldProduct, newProduct)->
			dataBindings.scenarioObservable.getValue().getProductGroups().stream()
					.filter(group->productsByGroups.computeIfAbsent(group, x->new HashSet<>(group.getProducts())).contains(oldProduct))
					.map(group->AddCommand.create(CommandsManager.getEditingDomain(), group,
							DatamodelPackage.Literals.PRODUCT_GROUP__PRODUCTS, newProduct))
					.collect(Collectors.toList()));

		addAutoUpdateFeatures(
				DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID,
				DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME	);
		addAdditionalsActionAfterCreateTable(tableView -> {
			tableView.column(IdentifierObject::getID).name(Messages.messages().IDENTIFICATOR).width(120)
					.tooltip(Messages.messages().tooltip_PRODUCT_IDENTIFIER) 
					.emfTextEditor().feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
					.strategy(ValidationStrategies.stringIsNotEmpty()).build();
			tableView.column(NameableObject::getName).name(Messages.messages().obj_ABSTRACT_PRODUCT_col_NAME).width(120)
					.tooltip(Messages.messages().tooltip_PRODUCT_NAME)
					.emfTextEditor().feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
					.strategy(ValidationStrategies.stringIsNotEmpty()).build();
			// The cell value is the list of groups containing the row's product, read through the
			// cache and shown as comma-separated names; the button opens the group selection
			// dialog.
			tableView.column(this::getProductGroups).name(Messages.messages().obj_PRODUCT_col_PRODUCT_GROUPS).width(240)
					.tooltip(Messages.messages().tooltip_PRODUCT_PRODUCT_GROUPS)
					.format(this::getProductGroupsString)
					.backgroundColor((x, y)->EDITABLE_CELL_BACKGROUND)
					.fontColor(EDITABLE_CELL_FOREGROUND)
					.buttonActionEditor().handler(product -> {
						// With no groups in the scenario there is nothing to choose, so an
						// information box is shown instead of the dialog.
						if (dataBindings.scenarioObservable.getValue().getProductGroups().isEmpty()) {
							MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_INFORMATION | SWT.OK, "", Messages.messages().MISSING_PRODUCT_GROUPS);
						} else {
							// The dialog lists all groups of the scenario and preselects the ones
							// that already contain the product.
							MultiSelectionDialog<ProductGroup> selectionDialog = new MultiSelectionDialog<>(
									parent.getShell(),
									dataBindings.productGroupsObservable,
									getProductGroups(product),
									table -> {
										table.column(NameableObject::getName).name(Messages.messages().obj_GROUP).width(250)
												.tooltip(Messages.messages().tooltip_PRODUCTS_GROUP);

									},
									String.format(Messages.messages().SELECT_GROUPS_FORMAT, product.getName()),
									"");

							if (selectionDialog.open() == Window.OK) {
								CompoundCommand cc = new CompoundCommand();

								// Both selections are copied into sets and compared: deselected
								// groups get a RemoveCommand and newly selected ones an
								// AddCommand. Old {A, B} and new {B, C} remove the product from A,
								// add it to C and leave B alone.
								Set<ProductGroup> oldProductGroups = new HashSet<>(getProductGroups(product));
								Set<ProductGroup> newProductGroups = new HashSet<>(selectionDialog.getSelectedElements());

								for (ProductGroup oldProductGroup : oldProductGroups) {
									if (!newProductGroups.contains(oldProductGroup)) {
										// The cache is patched together with the command, so the
										// column shows the new membership without rebuilding the
										// group's set from the model.
										productsByGroups.computeIfAbsent(oldProductGroup, x->new HashSet<>()).remove(product);
										cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(),
												oldProductGroup,
												DatamodelPackage.Literals.PRODUCT_GROUP__PRODUCTS,
												product));

									}
								}

								for (ProductGroup newProductGroup : newProductGroups) {
									if (!oldProductGroups.contains(newProductGroup)) {
										productsByGroups.computeIfAbsent(newProductGroup, x->new HashSet<>()).add(product);
										cc.append(AddCommand.create(CommandsManager.getEditingDomain(),
												newProductGroup,
												DatamodelPackage.Literals.PRODUCT_GROUP__PRODUCTS,
												product));

									}
								}

								// An unchanged selection leaves the compound empty, and nothing is
								// pushed onto the command stack.
								if (!cc.isEmpty())
									CommandsManager.getEditingDomain().getCommandStack().execute(cc);
							}
						}
					}).build();
			tableView.column(AbstractProduct::getCapacityUnitRecords).name(Messages.messages().obj_ABSTRACT_PRODUCT_col_RECORDS).width(220)
					.format(ToStringConverters::getListCapacityUnitRecordsAsString)
					.tooltip(Messages.messages().tooltip_PRODUCT_CAPACITY_USAGE)
					.buttonActionEditor().handler(product -> {
						DialogUtils.openCapacityUnitRecordsDialog(tableView.getTable().getShell(), product,
								dataBindings.capacityUnitsObservable);
					}).build();
			tableView.column(Product::getPriority).name(Messages.messages().obj_SOURCING_PRIORITY_RECORD_col_PRIORITY).width(70)
					.format(Formats.getDefaultFormats()::twoDecimals)
					.emfTextEditor().feature(DatamodelPackage.Literals.PRODUCT__PRIORITY)
					.strategy(ValidationStrategies.doublePositiveWithZero()).build();

			// When a group's product list changes elsewhere, its cache entry is dropped so the
			// next lookup rebuilds it from the model, and only the rows in the event's list are
			// redrawn.
			eventBroker.subscribe("LCM_PRODUCT_GROUP_CHANGE_PRODUCT_LIST", event -> {
				Pair<List<Object>, ProductGroup> pair = (Pair<List<Object>, ProductGroup>) event
						.getProperty(IEventBroker.DATA);
				productsByGroups.remove(pair.second);
				pair.first.forEach(object -> tableView.update(object, (String[]) null));
			});
			eventBroker.subscribe("LCM_PRODUCT_GROUP_CHANGE_STATE", event -> refresh());
			// Every product first maps to false and checked ones are then overwritten with true,
			// so each product gets a SetCommand for its enabled flag in a single compound command.
			// Unchecked products are therefore disabled explicitly.
			tableView.addCheckedItemsChangedHandler(list->{
				CompoundCommand command = new CompoundCommand();
				Map<Product, Boolean> map = new HashMap<>();
				dataBindings.productsObservable.forEach(p->map.put(p, false));
				list.forEach(p->map.put(p, true));
				map.forEach((k,v)->command.append(SetCommand.create(CommandsManager.getEditingDomain(), k, DatamodelPackage.Literals.ABSTRACT_PRODUCT__ENABLED, v)));
				if (!command.isEmpty())
					CommandsManager.getEditingDomain().getCommandStack().execute(command);				
			});
		});
		// A new scenario brings new groups, so the whole cache is discarded.
		eventBroker.subscribe("NEW_SCENARIO", event->productsByGroups.clear());
	    // After data is loaded, the rows of enabled products are checked so the checkboxes match
	    // the model.
	    addAdditionalsActionAfterSetData(tableView->{
	    	var prods = dataBindings.productsObservable.stream().filter(prod->prod.isEnabled()).toList();
	    	tableView.checkItems(prods);
	    });
	}
	
	/**
	 * Returns, in the scenario's order, the groups whose cached sets contain the product. A null
	 * product or one without a scenario yields an empty list.
	 */
	private List<ProductGroup> getProductGroups(Product product) {
		if (product != null && product.getScenario() != null) {
			return product.getScenario().getProductGroups().stream()
					.filter(productGroup->productsByGroups.computeIfAbsent(productGroup, x->new HashSet<>(productGroup.getProducts())).contains(product)).toList();
		}
		else 
			return Collections.emptyList();
	}
	

	
	/**
	 * Joins the group names with ", " and writes a null name as empty text; groups named A, null
	 * and C give "A, , C".
	 */
	private String getProductGroupsString(List<ProductGroup> productGroups) {
		if (productGroups.isEmpty()) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < productGroups.size(); i++) {
				builder.append(productGroups.get(i).getName() == null ? "" : productGroups.get(i).getName() );
				if (i + 1 != productGroups.size()) {
					builder.append(", ");
				}
			}
			return builder.toString();
		}
	}

}

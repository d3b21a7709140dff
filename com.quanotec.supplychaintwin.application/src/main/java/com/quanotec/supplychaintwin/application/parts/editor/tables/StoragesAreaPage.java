/*
 * Builds the editor table page for a scenario's storage areas: columns to view and edit each
 * area's ID, name, plant, storage capacity, capacity unit and assigned products.
 * fillSettingForPage first runs the base page setup and then adds this page's settings. The column
 * definitions are handed over in a callback that receives the table once it is built. New rows get
 * the scenario's first embedded capacity unit. Two change managers watch the storage area list and
 * the location list and redraw the table when either changes.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.EMFMultiSelectionDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.StorageArea;
import com.quanotec.utils.format.Formats;

import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class StoragesAreaPage extends TablePage<StorageArea> {

    public StoragesAreaPage(AbstractTablePart tablePart) {
        super(tablePart, DatamodelPackage.Literals.SCENARIO__STORAGE_AREAS, TreeElementType.STORAGE_AREA, true, false);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checbox) {
        super.fillSettingForPage(parent, checbox);
        // Lists the storage area's own features, plus the inherited name and ID features, that are
        // passed to addAutoUpdateFeatures.
        addAutoUpdateFeatures(
                DatamodelPackage.Literals.STORAGE_AREA__CAPACITY_UNIT,
                DatamodelPackage.Literals.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS,
                DatamodelPackage.Literals.STORAGE_AREA__LOCATION,
                DatamodelPackage.Literals.STORAGE_AREA__STORAGE_CAPACITY,
                DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME,
                DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID);
        // The column definitions go into this callback, so they run against the table object the
        // base page passes in.
        addAdditionalsActionAfterCreateTable(table -> {
            // The ID and name columns both use the stringIsNotEmpty validation strategy on their
            // inline text editors.
            table.column(IdentifierObject::getID)
                    .name(Messages.messages().IDENTIFICATOR)
                    .width(120)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .strategy(ValidationStrategies.stringIsNotEmpty())
                    .build();
            table.column(NameableObject::getName)
                    .name(Messages.messages().NAME)
                    .width(120)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                    .strategy(ValidationStrategies.stringIsNotEmpty())
                    .build();
            // The combo is filled from the shared locations list, but the filter hides null
            // entries and any location whose type is not PLANT, so only plants can be chosen.
            table.column(StorageArea::getLocation)
                    .name(Messages.messages().obj_PLANT)
                    .width(120)
                    .format(NameableObject::getName)
                    .emfAutoCompleteComboEditor()
                    .elements(dataBindings.locationsObservable)
                    .feature(DatamodelPackage.Literals.STORAGE_AREA__LOCATION)
                    .nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                    .filter(loc -> loc != null && loc.getType() == LocationType.PLANT)
                    .build();
            // Shown through the default two-decimal format and validated with the
            // doublePositiveWithZero strategy.
            table.column(StorageArea::getStorageCapacity)
                    .name(Messages.messages().STORAGE_CAPACITY)
                    .width(120)
                    .format(value -> Formats.getDefaultFormats().twoDecimals(value))
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.STORAGE_AREA__STORAGE_CAPACITY)
                    .strategy(ValidationStrategies.doublePositiveWithZero())
                    .build();
            // A storage area with no capacity unit shows an empty cell instead of calling getName
            // on null.
            table.column(StorageArea::getCapacityUnit)
                    .name(Messages.messages().obj_DELIVERY_CAPACITY_RECORD_col_CAPACITY_UNIT)
                    .width(180)
                    .tooltip(Messages.messages().tooltip_DELIVERY_CAPACITY_RECORD_CAPACITY_UNIT)
                    .format(unit -> unit == null ? "" : unit.getName())
                    .emfComboEditor()
                    .elements(dataBindings.capacityUnitsObservable)
                    .feature(DatamodelPackage.Literals.STORAGE_AREA__CAPACITY_UNIT)
                    .nameFeature(DatamodelPackage.Literals.CAPACITY_UNIT__NAME)
                    .build();
            // The column value is the storage area itself, so the formatter can count its assigned
            // products and the button handler gets the area it must edit.
            table.column(pc -> pc)
                    .name(Messages.messages().ASSIGNED_ABSTRACT_PRODUCTS)
                    .width(150)
                    .format(storageArea -> {
                        Messages m = Messages.messages();
                        // Passes the product count and three message variants to the shared
                        // utility, which builds the cell text.
                        return Utils.getNumberOfObjectsAsString(storageArea.getAssignedAbstractProducts().size(),
                                m.COUNT_PRODUCT, m.COUNT_PRODUCT_1, m.COUNT_PRODUCT_234);
                    })
                    .buttonActionEditor()
                    .handler(storageArea -> {
                        // The dialog offers every abstract product in the shared list and edits
                        // the area's assigned-products feature; the callback defines the dialog's
                        // own columns.
                        EMFMultiSelectionDialog<AbstractProduct> dialog = new EMFMultiSelectionDialog<>(
                                table.getTable().getShell(),
                                dataBindings.abstractProductsObservable,
                                storageArea,
                                DatamodelPackage.Literals.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS, dialogTable -> {
                            dialogTable.column(IdentifierObject::getID)
                                    .name(Messages.messages().IDENTIFICATOR).width(120);
                            dialogTable.column(NameableObject::getName)
                                    .name(Messages.messages().obj_ABSTRACT_PRODUCT_col_NAME).width(120);
                            // A Product shows an empty child list. Any other entry is cast to
                            // ProductGroup, so the list may hold only those two kinds. A group's
                            // product names are joined by commas with no spaces, e.g. "A,B".
                            dialogTable.column(prod -> {
                                if (prod instanceof Product) {
                                    return "";
                                } else {
                                    ProductGroup gr = (ProductGroup) prod;
                                    return gr
                                            .getProducts()
                                            .stream()
                                            .map(pr -> pr.getName())
                                            .collect(Collectors.joining(","));
                                }
                            }).name(Messages.messages().CHILD_PRODUCTS).width(200);
                        });
                        dialog.open();
                    })
                    .build();
        });
        setNewObjectCreator(() -> {
            // The first capacity unit in the scenario flagged as embedded becomes the default; if
            // none is flagged, the unit stays null.
            StorageArea pc = DatamodelFactory.eINSTANCE.createStorageArea();
            pc.setCapacityUnit((CapacityUnit) dataBindings.scenarioObservable.getValue().getCapacityUnits().stream()
                    .filter(c -> c.isIsEmbedded())
                    .findFirst()
                    .orElse(null));
            return pc;
        });
        // Watches the storage area list and the assigned-products and unavailability features.
        // Each event queues a table refresh with asyncExec, and Display.getCurrent() is read when
        // the event fires, so events must arrive on the UI thread.
        new ListContentsChangeManager(dataBindings.storagesAres)
                .addStructuralFeature(DatamodelPackage.Literals.STORAGE_AREA__ASSIGNED_ABSTRACT_PRODUCTS)
                .addStructuralFeature(DatamodelPackage.Literals.ASSET__PLANNED_UNAVAILABILITIES)
                .addStructuralFeature(DatamodelPackage.Literals.ASSET__UNPLANNED_UNAVAILABILITIES)
                .addChildListContentsChangeListeners(listener -> Display.getCurrent().asyncExec(() -> compositeTable.refresh()))
                .addListContentsChangeListener(listener -> Display.getCurrent().asyncExec(() -> compositeTable.refresh()))
                .addListContentStateChangeListener(listener -> Display.getCurrent().asyncExec(() -> compositeTable.refresh()))
                .initialize();
        // Location changes, including a renamed location, redraw the table at once, so the plant
        // column shows the current names.
        new ListContentsChangeManager(dataBindings.locationsObservable)
                .addStructuralFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                .addChildListContentsChangeListeners(listener -> compositeTable.refresh())
                .addListContentsChangeListener(listener -> compositeTable.refresh())
                .addListContentStateChangeListener(listener -> compositeTable.refresh())
                .initialize();
    }
}

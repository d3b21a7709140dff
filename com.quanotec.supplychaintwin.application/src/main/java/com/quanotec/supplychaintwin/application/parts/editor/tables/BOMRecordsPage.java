/*
 * Sets up the editor table page for the scenario's bill-of-materials records, where each row is
 * one BOMRecord that turns a source product quantity into a produced product quantity, optionally
 * at a processing center. The base TablePage setup runs first. This page then registers the
 * factory for new rows and the record features whose changes update rows. Last, it queues a
 * callback that runs once the table view exists, which hooks refresh listeners onto the shared
 * product and processing-center lists and defines the five editable columns.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.utils.format.Formats;

import org.eclipse.swt.widgets.Composite;

public class BOMRecordsPage extends TablePage<BOMRecord> {

    public BOMRecordsPage(AbstractTablePart tablePart) {
        super(tablePart, DatamodelPackage.Literals.SCENARIO__BOM_RECORDS, TreeElementType.BOM_RECORDS, true, true);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checkbox) {
        super.fillSettingForPage(parent, checkbox);

        // Rows added from the table are created through the generated datamodel factory, one fresh
        // BOMRecord per add.
        setNewObjectCreator(DatamodelFactory.eINSTANCE::createBOMRecord);

        // A change to any of these five record features updates the matching row, and each feature
        // has its own column below.
        addAutoUpdateFeatures(
                DatamodelPackage.Literals.BOM_RECORD__SOURCE_PRODUCT,
                DatamodelPackage.Literals.BOM_RECORD__SOURCE_PRODUCT_QUANTITY,
                DatamodelPackage.Literals.BOM_RECORD__PRODUCED_PRODUCT,
                DatamodelPackage.Literals.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY,
                DatamodelPackage.Literals.BOM_RECORD__PROCESSING_CENTER
        );

        // Columns and listeners are registered in this callback because they need the tableView,
        // which the base class hands over once it has created the table.
        addAdditionalsActionAfterCreateTable(tableView -> {
            // Refresh the table whenever processing centers or products (or their IDs) change
            new ListContentsChangeManager(dataBindings.processingCentersObservable)
                    .addStructuralFeature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .addChildListContentsChangeListeners(evt -> tableView.refresh())
                    .addListContentsChangeListener(evt -> tableView.refresh())
                    .addListContentStateChangeListener(evt -> tableView.refresh())
                    .initialize();

            // Same wiring for products: the produced and source product columns print Product IDs,
            // so an ID change, an added or removed product, or a state change triggers a full
            // refresh so the cells do not show stale IDs.
            new ListContentsChangeManager(dataBindings.productsObservable)
                    .addStructuralFeature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .addChildListContentsChangeListeners(evt -> tableView.refresh())
                    .addListContentsChangeListener(evt -> tableView.refresh())
                    .addListContentStateChangeListener(evt -> tableView.refresh())
                    .initialize();

            // The cell shows the product's ID. The editor is an autocomplete combo over all
            // scenario products, matched by their ID text, and it writes the choice into the
            // producedProduct feature. Unlike the processing-center column, it offers no empty
            // entry.
            tableView.column(BOMRecord::getProducedProduct)
                    .name(Messages.messages().PRODUCED_PRODUCT)
                    .width(120)
                    .format(Product::getID)
                    .tooltip(Messages.messages().tooltip_PRODUCED_PRODUCT)
                    .emfAutoCompleteComboEditor()
                    .elements(dataBindings.productsObservable)
                    .feature(DatamodelPackage.Literals.BOM_RECORD__PRODUCED_PRODUCT)
                    .nameFeature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .build();

            // The produced quantity is shown through the two-decimal formatter and is checked with
            // doublePositive, a stricter rule than the doublePositiveWithZero used for the source
            // quantity.
            tableView.column(BOMRecord::getProducedProductQuantity)
                    .name(Messages.messages().PRODUCED_PRODUCT_QUANTITY_UNITS)
                    .width(220)
                    .format(d -> Formats.getDefaultFormats().twoDecimals(d))
                    .tooltip(Messages.messages().tooltip_PRODUCED_PRODUCT_QUANTITY_UNITS)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY)
                    .strategy(ValidationStrategies.doublePositive())
                    .build();

            // The processing center is optional: enableNullElement adds a "<Not set>" entry so
            // that a record can be cleared back to having no center. The cell and the combo both
            // identify centers by their ID.
            tableView.column(BOMRecord::getProcessingCenter)
                    .name(Messages.messages().PROCESSING_CENTER)
                    .width(120)
                    .format(ProcessingCenter::getID)
                    .tooltip(Messages.messages().tooltip_PROCESSING_CENTER)
                    .emfAutoCompleteComboEditor()
                    .elements(dataBindings.processingCentersObservable)
                    .feature(DatamodelPackage.Literals.BOM_RECORD__PROCESSING_CENTER)
                    .nameFeature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .enableNullElement("<Not set>")
                    .build();

            // Built like the produced product column, offering the same product list, but it
            // writes the sourceProduct feature.
            tableView.column(BOMRecord::getSourceProduct)
                    .width(120)
                    .name(Messages.messages().SOURCE_PRODUCT)
                    .format(Product::getID)
                    .tooltip(Messages.messages().tooltip_SOURCE_PRODUCT)
                    .emfAutoCompleteComboEditor()
                    .elements(dataBindings.productsObservable)
                    .feature(DatamodelPackage.Literals.BOM_RECORD__SOURCE_PRODUCT)
                    .nameFeature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .build();

            // A source quantity of 0 passes validation here, while the same 0 entered in the
            // produced quantity column would be rejected.
            tableView.column(BOMRecord::getSourceProductQuantity)
                    .width(200)
                    .name(Messages.messages().SOURCE_PRODUCT_QUANTITY_UNITS)
                    .format(d -> Formats.getDefaultFormats().twoDecimals(d))
                    .tooltip(Messages.messages().tooltip_SOURCE_PRODUCT_QUANTITY_UNITS)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.BOM_RECORD__SOURCE_PRODUCT_QUANTITY)
                    .strategy(ValidationStrategies.doublePositiveWithZero())
                    .build();
        });

    }

}

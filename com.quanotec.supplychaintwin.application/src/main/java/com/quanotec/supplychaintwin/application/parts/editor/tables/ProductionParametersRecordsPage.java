/*
 * Shows a scenario's production parameters records as an editable table that can be narrowed to a
 * single processing center. The toolbar adds, copies and removes rows, and a show-all button posts
 * the processing-center message with a null payload. Once the base page creates the table, the
 * code adds the columns, refresh listeners, a row filter and a subscriber for that message. The
 * subscriber stores the chosen center in selectedProcessingCenter. The row filter, the part label
 * and the new-record creator all read that value, so a single message changes what is listed, how
 * the part is titled and where new rows go.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionRateType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TimeUnit;
import com.quanotec.utils.format.Formats;

import java.util.List;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The record type parameter fixes the row type for every column getter, the filter cast and the
 * new-object creator below.
 */
public class ProductionParametersRecordsPage extends TablePage<ProductionParametersRecord> {

    /**
     * Holds the processing center the table is narrowed to; null means no narrowing. A new
     * WritableValue starts at null, so the page first lists every record. It is written only
     * inside the message subscriber's timer callback.
     */
    private IObservableValue<ProcessingCenter> selectedProcessingCenter = new WritableValue<>();
    /**
     * Assigned in initializeToolBarItems and switched on by the message handler, which calls
     * setEnabled on it, so it must be assigned before such a message is handled.
     */
    private ToolItem showAll;

    public ProductionParametersRecordsPage(AbstractTablePart tablePart) {
        // The rows are the scenario's production parameters records feature; the two booleans are
        // passed through to the base page unchanged.
        super(tablePart, DatamodelPackage.Literals.SCENARIO__PRODUCTION_PARAMETERS_RECORDS, TreeElementType.PRODUCTION_PARAMETERS_RECORD, false, true);
    }

    @Override
    protected void initializeToolBarItems(ToolBar toolBar) {
        // The add item gets an empty tooltip and visible text, and defers to the composite table
        // to create the row.
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "",
                () -> compositeTable.addElement()).setText(Messages.messages().ADD_NEW);
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.COPY, Messages.messages().TOOLBAR_COPY,
                () -> compositeTable.copyElement()).setText(Messages.messages().TOOLBAR_COPY);
        // Kept in a local because the remove item gets a tooltip that differs from its text,
        // unlike the other items.
        ToolItem removeItem = ToolbarUtils.addCommandItem(toolBar, IconsMapping.REMOVE, "",
                () -> compositeTable.removeElement());
        removeItem.setText(Messages.messages().REMOVE_SELECTED);
        removeItem.setToolTipText(Messages.messages().DELETE_OBJECTS_AND_REFS);
        ToolbarUtils.addSeparator(toolBar);
        // Posting null through the same message the table listens to clears the selection: the
        // subscriber stores null, the filter lets every row through and the button disables itself
        // again.
        showAll = ToolbarUtils.addCommandItem(toolBar, IconsMapping.DELETE_FILTER, Messages.messages().SHOW_ALL_PRODUCTION_PARAMETERS,
                () -> messageManager.post("SHOW_PRODUCTION_PROPERTIES_RECORDS_BY_PROCESSING_CENTER", null));
        showAll.setText(Messages.messages().SHOW_ALL_PRODUCTION_PARAMETERS);

        // Starts disabled because selectedProcessingCenter is null at first, so there is no
        // narrowing to undo.
        showAll.setEnabled(false);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checkbox) {
        // Base settings come first, then the record features that this page registers for
        // auto-update are listed.
        super.fillSettingForPage(parent, checkbox);

        addAutoUpdateFeatures(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST,
                DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE);

        // Work that needs the created table view is deferred into this callback, which receives
        // that view.
        addAdditionalsActionAfterCreateTable(tableView -> {
            addTableColumns(tableView, dataBindings);

            // Cells show processing center names through NameableObject::getName, so list changes,
            // child changes and name edits in the processing centers list each trigger a full
            // table refresh.
            new ListContentsChangeManager<>(dataBindings.processingCentersObservable)
                    .addStructuralFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                    .addChildListContentsChangeListeners(listener -> tableView.refresh())
                    .addListContentsChangeListener(listener -> tableView.refresh())
                    .addListContentStateChangeListener(listener -> tableView.refresh())
                    .initialize();

            // The plant column shows a name reached through the processing center, so changes to
            // the locations list and to location names also refresh the table.
            new ListContentsChangeManager<>(dataBindings.locationsObservable)
                    .addStructuralFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                    .addChildListContentsChangeListeners(listener -> tableView.refresh())
                    .addListContentsChangeListener(listener -> tableView.refresh())
                    .addListContentStateChangeListener(listener -> tableView.refresh())
                    .initialize();

            // The filter is added after the columns, inside the same callback, so it applies to
            // the finished view.
            setupPCFilter(tableView);

            // The payload is a processing center, or null to show every record; the show-all
            // button sends null.
            messageManager.subscribe("SHOW_PRODUCTION_PROPERTIES_RECORDS_BY_PROCESSING_CENTER",
                    (ProcessingCenter pc) -> {
                        // Display.getCurrent() is null off the UI thread, so the message must
                        // arrive on the UI thread; the work then runs there after a 250 ms delay.
                        Display.getCurrent().timerExec(250, () -> {
                            // The value is set before updatePart and refresh, because getPartLabel
                            // and the filter both read it during those calls.
                            selectedProcessingCenter.setValue(pc);
                            updatePart();
                            tableView.refresh();
                            // Example: a center sent here enables show-all; the null sent by
                            // show-all disables it.
                            showAll.setEnabled(pc!=null);
                        });
                    });
        });

        // For each record removed, an extra RemoveCommand also takes the record out of its
        // processing center's own production parameters records list. This keeps that list from
        // keeping a reference to the deleted record.
        compositeTable.addBeforeRemoveAllObjectsAction(pprecord ->
                List.of(RemoveCommand.create(
                        CommandsManager.getEditingDomain(),
                        pprecord.getProcessingCenter(),
                        DatamodelPackage.Literals.PROCESSING_CENTER__PRODUCTION_PARAMETERS_RECORDS,
                        pprecord)));

        // Each new record is attached to the current scenario. If a center is selected it is
        // assigned to that center. Otherwise the filter, which hides records whose center differs,
        // would hide the new row straight away.
        setNewObjectCreator(() -> {
            ProductionParametersRecord rec = DatamodelFactory.eINSTANCE.createProductionParametersRecord();
            rec.setScenario(dataBindings.scenarioObservable.getValue());
            if (selectedProcessingCenter.getValue() != null) {
                rec.setProcessingCenter(selectedProcessingCenter.getValue());
            }
            // Seeded values are conversion rate 1, production rate 1 and max batch size 9999; the
            // other features keep their model defaults.
            rec.setConversionRate(1);
            rec.setProductionRate(1);
            rec.setMaxProductionBatchSize(9999);
            return rec;
        });
    }

    @Override
    protected String getPartLabel() {
        // Without a selection the generic record label is used; with a center named X the format
        // message is filled with X.
        if (selectedProcessingCenter.getValue() == null)
            return Messages.messages().TREE_ELEMENT_PRODUCTION_PARAMETERS_RECORD;
        else
            return Messages.messages().PRODUCTION_PARAMETERS_OF_PC_FORMAT.formatted(selectedProcessingCenter.getValue().getName());
    }

    // Shows only the records of the selected processing center, if one is selected
    private void setupPCFilter(TableView<ProductionParametersRecord> tableView) {
        // The check compares centers by identity, and a record with no center is hidden while any
        // center is selected.
        ViewerFilter viewerFilter = new ViewerFilter() {
            @Override
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                if ((selectedProcessingCenter.getValue() != null)) {
                    ProductionParametersRecord record = (ProductionParametersRecord) element;
                    if (record.getProcessingCenter() != selectedProcessingCenter.getValue())
                        return false;
                }
                return true;
            }
        };
        // The filter takes effect on the items already in the table as well as on later refreshes.
        tableView.addFilter(viewerFilter);
        tableView.update(tableView.getTable().getItems(), new String[0]);
    }

    /**
     * Columns are created in this order. Each editable one writes back through the EMF feature
     * named in its builder.
     */
    private void addTableColumns(TableView<ProductionParametersRecord> tableView, DataBindings dataBindings) {
        // Only the source product combo offers a null entry labelled "<Clear>"; the produced
        // product and processing center combos have no such entry.
        tableView.column(ProductionParametersRecord::getSourceProduct)
                .name(Messages.messages().SOURCE_PRODUCT).width(120).format(NameableObject::getName)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_SOURCE_PRODUCTION)
                .emfAutoCompleteComboEditor()
                .elements(dataBindings.abstractProductsObservable)
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT)
                .nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                .enableNullElement("<Clear>")
                .build();

        tableView.column(ProductionParametersRecord::getProducedProduct)
                .name(Messages.messages().PRODUCED_PRODUCT).width(120).format(NameableObject::getName)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCED_PRODUCT)
                .emfAutoCompleteComboEditor()
                .elements(dataBindings.abstractProductsObservable)
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT)
                .nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                .build();

        // The choices come from the same processing centers observable that the refresh listener
        // above watches.
        tableView.column(ProductionParametersRecord::getProcessingCenter)
                .name(Messages.messages().PROCESSING_CENTER).width(120).format(NameableObject::getName)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PROCESSING_CENTER)
                .emfAutoCompleteComboEditor()
                .elements(dataBindings.processingCentersObservable)
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER)
                .nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                .build();

        // Derived and read-only: no editor is built, so the plant can only be changed through the
        // processing center.
        tableView.column(ppr -> extractPlantString(ppr))
                .name(Messages.messages().LOCATION_TYPE__PLANT)
                .width(120)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PLANT);

        // Numeric cells use the default two-decimal format. The doubleAny strategy lets negative
        // values through, unlike the zero-or-positive rule on the time buffer column.
        tableView.column(ProductionParametersRecord::getConversionRate)
                .name(Messages.messages().CONVERSION_RATE).width(120).format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_CONVERSION_RATE)
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__CONVERSION_RATE)
                .strategy(ValidationStrategies.doubleAny())
                .build();

        tableView.column(ProductionParametersRecord::getProductionRate)
                .name(Messages.messages().PRODUCTION_RATE).width(120).format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_RATE)
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE)
                .strategy(ValidationStrategies.doubleAny())
                .build();

        // The converter is given twice: once for the cell text and once after emfEnumComboEditor
        // for the editor, so the cell and the combo show the same wording.
        tableView.column(ProductionParametersRecord::getProductionRateType)
                .name(Messages.messages().PRODUCTION_RATE_TYPE).width(150)
                .format(ToStringConverters::getProductionRateTypeStr)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_RATE_TYPE)
                .emfEnumComboEditor()
                .elements(ProductionRateType.values())
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TYPE)
                .format(ToStringConverters::getProductionRateTypeStr)
                .build();

        // Time units use their own converter, while the other three enum columns share the
        // production rate type converter.
        tableView.column(ProductionParametersRecord::getProductionRateTimeUnit)
                .name(Messages.messages().PRODUCTION_RATE_TIME_UNIT).width(150)
                .format(ToStringConverters::getTimeUnitStr)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_PRODUCTION_RATE_TIME_UNIT)
                .emfEnumComboEditor()
                .elements(TimeUnit.values())
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE_TIME_UNIT)
                .format(ToStringConverters::getTimeUnitStr)
                .build();

        tableView.column(ProductionParametersRecord::getMinProductionBatchSize)
                .name(Messages.messages().MIN_PRODUCTION_BATCH_SIZE).width(150).format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_MIN_PRODUCTION_BATCH_SIZE)
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE)
                .strategy(ValidationStrategies.doubleAny())
                .build();

        tableView.column(ProductionParametersRecord::getMaxProductionBatchSize)
                .name(Messages.messages().MAX_PRODUCTION_BATCH_SIZE).width(160).format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_MAX_PRODUCTION_BATCH_SIZE)
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE)
                .strategy(ValidationStrategies.doubleAny())
                .build();

        // Batch size type reuses ProductionRateType values and its converter, as does the cost
        // type column below.
        tableView.column(ProductionParametersRecord::getProductionBatchSizeType)
                .name(Messages.messages().PRODUCTION_BATCH_SIZE_TYPE).width(160)
                .format(ToStringConverters::getProductionRateTypeStr)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_BATCH_SIZE_TYPE)
                .emfEnumComboEditor()
                .elements(ProductionRateType.values())
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_BATCH_SIZE_TYPE)
                .format(ToStringConverters::getProductionRateTypeStr)
                .build();

        tableView.column(ProductionParametersRecord::getProductionCost)
                .name(Messages.messages().PRODUCTION_COST).width(120).format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_COST)
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST)
                .strategy(ValidationStrategies.doubleAny())
                .build();

        tableView.column(ProductionParametersRecord::getProductionCostType)
                .name(Messages.messages().PRODUCTION_COST_TYPE).width(150)
                .format(ToStringConverters::getProductionRateTypeStr)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_COST_TYPE)
                .emfEnumComboEditor()
                .elements(ProductionRateType.values())
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_COST_TYPE)
                .format(ToStringConverters::getProductionRateTypeStr)
                .build();

        // The header joins two messages with ", " so that the unit appears in the column title.
        tableView.column(ProductionParametersRecord::getProductionTimeBuffer)
                .name(Messages.messages().PRODUCTION_TIME_BUFFER + ", " + Messages.messages().DAYS)
                .width(120).format(Formats.getDefaultFormats()::twoDecimals)
                .tooltip(Messages.messages().tooltip_PRODUCTION_PARAMETERS_RECORD_PRODUCTION_TIME_BUFFER)
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_TIME_BUFFER)
                .strategy(ValidationStrategies.doublePositiveWithZero())
                .build();
    }

    /**
     * Walks record, then processing center, then plant, and returns an empty string as soon as any
     * link is null. The plant column therefore never fails on incomplete rows; for example, a
     * record with no center shows a blank cell.
     */
    private static String extractPlantString(ProductionParametersRecord ppr) {
        if (ppr == null)
            return "";
        if (ppr.getProcessingCenter() == null)
            return "";
        if (ppr.getProcessingCenter().getPlant() == null)
            return "";
        return ppr.getProcessingCenter().getPlant().getName();
    }

}

/*
 * Builds the editor table page for transportation cost records: columns for the link, the cost per
 * run, capacity unit, distance unit, aggregation type and several cost rates. fillSettingForPage
 * first runs the base setup and then adds a row factory, the watched features and a callback that
 * defines the columns. The cost-per-capacity-unit table column shows a row count, and its button
 * opens a dialog that edits that record's costing table rows. Those rows have units count, fixed
 * cost and cost per unit columns.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.supplychaintwin.application.dialogs.MultiToolListDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.CostAggregationType;
import com.quanotec.supplychaintwin.datamodel.CostingTableRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.utils.format.Formats;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class TransportationCostRecordPage extends TablePage<TransportationCostRecord> {

    public TransportationCostRecordPage(AbstractTablePart tablePart) {
        super(tablePart, DatamodelPackage.Literals.SCENARIO__TRANSPORTATION_COST_RECORDS, TreeElementType.TRANSPORTATION_COST_RECORD, true, false);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checkbox) {
        super.fillSettingForPage(parent, checkbox);
        setNewObjectCreator(() -> {
            // The loop stops at the first embedded capacity unit, so with several embedded units
            // the one earliest in the scenario list wins. With none, the record keeps its default
            // capacity unit.
            TransportationCostRecord record = DatamodelFactory.eINSTANCE.createTransportationCostRecord();
            Scenario scenario = dataBindings.scenarioObservable.getValue();
            for (CapacityUnit cu : scenario.getCapacityUnits()) {
                if (cu.isIsEmbedded()) {
                    record.setCapacityUnit(cu);
                    break;
                }
            }
            return record;
        });
        // Names the record features passed to addAutoUpdateFeatures. The costing table feature is
        // edited through its own dialog and is not in this list.
        addAutoUpdateFeatures(
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_RUN,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT
        );
        addAdditionalsActionAfterCreateTable(table -> {
            // The link combo is filled from the shared abstract links list, sorted by the links
            // comparator and limited to 1000 entries. The first format is on the column builder
            // and renders the cell; the second is on the editor builder.
            table.column(TransportationCostRecord::getAbstractLink)
                    .width(250)
                    .name(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_ABSTRACT_LINK)
                    .format(NameableObject::getName)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_LINK)
                    .emfDynamicAutoCompleteComboEditor()
                    .elements(dataBindings.abstractLinksObservable)
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__ABSTRACT_LINK)
                    .format(NameableObject::getName)
                    .comparator(Utils.getLinksComparatorForCombobox())
                    .maxComboBoxElementsCount(1000)
                    .build();
            // Each cost column header is a message pattern filled in with String.format and the
            // currency message. Cost fields use the doubleAny validation strategy, which is not
            // the doublePositiveWithZero strategy used in the costing table dialog.
            table.column(TransportationCostRecord::getCostPerRun)
                    .name(String.format(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_COST_PER_RUN, Messages.messages().CURRENCY))
                    .width(140)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_COST_PER_RUN_USD)
                    .format(Formats.getDefaultFormats()::twoDecimals)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_RUN)
                    .strategy(ValidationStrategies.doubleAny())
                    .build();
            table.column(TransportationCostRecord::getCapacityUnit)
                    .width(140)
                    .name(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_CAPACITY_UNIT)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_CAPACITY_UNIT)
                    .format(unit -> unit == null ? "" : unit.getName())
                    .emfComboEditor()
                    .elements(dataBindings.capacityUnitsObservable)
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__CAPACITY_UNIT)
                    .nameFeature(DatamodelPackage.Literals.CAPACITY_UNIT__NAME)
                    .build();
            table.column(TransportationCostRecord::getCostPerCapacityUnit)
                    .name(String.format(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_COST_PER_CAPACITY_UNIT, Messages.messages().CURRENCY))
                    .width(200)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_COST_PER_CAPACITY_UNIT_USD)
                    .format(Formats.getDefaultFormats()::twoDecimals)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT)
                    .strategy(ValidationStrategies.doubleAny())
                    .build();
            // The cell shows a row count from getListCostingTableRecordsAsString, and the button
            // opens the costing table dialog for the clicked record using the table's shell.
            table.column(TransportationCostRecord::getCostPerCapacityUnitTable)
                    .name(Messages.messages().obj_TRANSPORTATION_COST_RECORD_COSTING_TABLE_RECORDS)
                    .width(220)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_COSTING_TABLE_RECORDS)
                    .format(this::getListCostingTableRecordsAsString)
                    .buttonActionEditor()
                    .handler(cost -> openCostingTableRecordsDialog(table.getTable().getShell(), cost))
                    .build();
            // Offers every DistanceUnit constant. The cell text comes from ToStringConverters,
            // while the combo entries show each constant's literal, or an empty string for null.
            table.column(TransportationCostRecord::getDistanceUnit)
                    .width(120)
                    .name(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_DISTANCE_UNIT)
                    .format(ToStringConverters::getDistanceUnitStr)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_DISTANCE_UNIT)
                    .emfEnumComboEditor()
                    .elements(DistanceUnit.values())
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__DISTANCE_UNIT)
                    .format(mode -> mode == null ? "" : mode.getLiteral())
                    .build();
            table.column(TransportationCostRecord::getCostPerDistanceUnit)
                    .name(String.format(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_COST_PER_DISTANCE_UNIT, Messages.messages().CURRENCY))
                    .width(200)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_COST_PER_DISTANCE_UNIT_USD)
                    .format(Formats.getDefaultFormats()::twoDecimals)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_DISTANCE_UNIT)
                    .strategy(ValidationStrategies.doubleAny())
                    .build();
            table.column(TransportationCostRecord::getCostPerCapacityDistanceUnit)
                    .width(200)
                    .name(String.format(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_COST_PER_CAPACITY_DISTANCE_UNIT, Messages.messages().CURRENCY))
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_COST_PER_CAPACITY_DISTANCE_UNIT_USD)
                    .format(Formats.getDefaultFormats()::twoDecimals)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_DISTANCE_UNIT)
                    .strategy(ValidationStrategies.doubleAny())
                    .build();
            // Built the same way as the distance unit column: every CostAggregationType constant,
            // with converter text in the cell and literals in the combo.
            table.column(TransportationCostRecord::getAggregationType)
                    .name(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_AGGREGATION_TYPE)
                    .width(120)
                    .tooltip(Messages.messages().tooltip_TRANSPORTATION_COST_RECORD_AGGREGATION_TYPE)
                    .format(ToStringConverters::getCostAggregationTypeStr)
                    .emfEnumComboEditor()
                    .elements(CostAggregationType.values())
                    .feature(DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__AGGREGATION_TYPE)
                    .format(mode -> mode == null ? "" : mode.getLiteral())
                    .build();
        });
    }

    /**
     * Gives an empty string for an empty list and otherwise the size and the localized word, e.g.
     * three records give "3 " followed by the LINES message. Expects a non-null list, because
     * isEmpty is called on it directly.
     */
    private String getListCostingTableRecordsAsString(List<CostingTableRecord> list) {
        return list.isEmpty() ? "" : list.size() + " " + Messages.messages().LINES;
    }

    private void openCostingTableRecordsDialog(Shell shell,
                                               TransportationCostRecord costRec) {
        // Opens a list dialog on the record's cost-per-capacity-unit table feature. New rows come
        // from the factory's createCostingTableRecord, and the callback defines the editable
        // columns.
        new MultiToolListDialog<>(
                shell,
                Messages.messages().select_costing_cost_record,
                DatamodelPackage.Literals.TRANSPORTATION_COST_RECORD__COST_PER_CAPACITY_UNIT_TABLE,
                DatamodelFactory.eINSTANCE::createCostingTableRecord,
                costRec,
                table -> {
                    // Every costing table column formats its value with two decimals and validates
                    // input with the doublePositiveWithZero strategy.
                    table.column(CostingTableRecord::getUnitsCount)
                            .name(Messages.messages().obj_COSTING_TABLE_RECORD_col_UNITS_COUNT)
                            .width(150)
                            .format(rec -> Formats.getDefaultFormats().twoDecimals(rec))
                            .tooltip(Messages.messages().tooltip_COSTING_TABLE_RECORD_UNITS_COUNT)
                            .emfTextEditor()
                            .feature(DatamodelPackage.Literals.COSTING_TABLE_RECORD__UNITS_COUNT)
                            .strategy(ValidationStrategies.doublePositiveWithZero())
                            .build();
                    table.column(CostingTableRecord::getFixedCost)
                            .name(Messages.messages().obj_COSTING_TABLE_RECORD_col_FIXED_COST)
                            .width(150)
                            .format(d -> Formats.getDefaultFormats().twoDecimals(d))
                            .tooltip(Messages.messages().tooltip_COSTING_TABLE_RECORD_FIXED_COST)
                            .emfTextEditor()
                            .feature(DatamodelPackage.Literals.COSTING_TABLE_RECORD__FIXED_COST)
                            .strategy(ValidationStrategies.doublePositiveWithZero())
                            .build();
                    table.column(CostingTableRecord::getCostPerUnit)
                            .name(Messages.messages().obj_COSTING_TABLE_RECORD_col_COST_PER_UNIT)
                            .width(150)
                            .format(d -> Formats.getDefaultFormats().twoDecimals(d))
                            .tooltip(Messages.messages().tooltip_COSTING_TABLE_RECORD_COST_PER_UNIT)
                            .emfTextEditor()
                            .feature(DatamodelPackage.Literals.COSTING_TABLE_RECORD__COST_PER_UNIT)
                            .strategy(ValidationStrategies.doublePositiveWithZero())
                            .build();
                })
                .open();
    }

}

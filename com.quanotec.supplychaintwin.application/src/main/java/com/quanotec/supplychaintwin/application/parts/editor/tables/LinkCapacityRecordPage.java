/*
 * Sets up the editor table page for link capacity records, where each row ties a link to capacity
 * settings. After the base setup, it lists the record features whose changes update rows. Once the
 * table view exists, it defines six columns: a link combo and a capacity-unit combo, two
 * distribution columns that are edited through a dialog, a validated period field, and an enum
 * combo for the capacity setup rule. No new-object creator is set in this class.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.DistributionDialogTooltipFactory;
import com.quanotec.desktop.ui.dialogs.EMFDistributionDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacitySetupRule;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.LinkCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.utils.format.Formats;

import org.eclipse.swt.widgets.Composite;

public class LinkCapacityRecordPage extends TablePage<LinkCapacityRecord> {

    public LinkCapacityRecordPage(AbstractTablePart tablePart) {
        super(tablePart, DatamodelPackage.Literals.SCENARIO__LINK_CAPACITY_RECORDS, TreeElementType.LINK_CAPACITY_RECORD, true, false);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checkbox) {
        super.fillSettingForPage(parent, checkbox);

        addAutoUpdateFeatures(
                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__ABSTRACT_LINK,
                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__CAPACITY_UNIT,
                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT,
                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT,
                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__PERIOD
        );

        addAdditionalsActionAfterCreateTable(tableView -> {
            // The link editor is a dynamic autocomplete combo over all abstract links. It is
            // sorted by the shared links comparator and capped at 1000 listed entries. The name
            // formatter is given both before and after the editor call, so the cell and the combo
            // entries both show the link's name.
            tableView.column(LinkCapacityRecord::getAbstractLink)
                    .name(Messages.messages().obj_LINK_CAPACITY_RECORD_col_ABSTRACT_LINK)
                    .width(250)
                    .format(NameableObject::getName)
                    .emfDynamicAutoCompleteComboEditor()
                    .elements(dataBindings.abstractLinksObservable)
                    .feature(DatamodelPackage.Literals.LINK_CAPACITY_RECORD__ABSTRACT_LINK)
                    .format(NameableObject::getName)
                    .comparator(Utils.getLinksComparatorForCombobox())
                    .maxComboBoxElementsCount(1000)
                    .build();

            // A plain combo with no autocomplete, filled from the scenario's capacity units. The
            // same ToStringConverters function renders the cell text and the combo entries.
            tableView.column(LinkCapacityRecord::getCapacityUnit)
                    .width(140)
                    .name(Messages.messages().obj_LINK_CAPACITY_RECORD_col_CAPACITY_UNIT)
                    .format(ToStringConverters::getCapacityUnitNameStr)
                    .tooltip(Messages.messages().tooltip_LINK_CAPACITY_RECORD_CAPACITY_UNIT)
                    .emfComboEditor()
                    .elements(dataBindings.capacityUnitsObservable)
                    .feature(DatamodelPackage.Literals.LINK_CAPACITY_RECORD__CAPACITY_UNIT)
                    .format(ToStringConverters::getCapacityUnitNameStr)
                    .build();

            // The distribution is not typed into the cell. The button editor opens a dialog on the
            // row's record, bound to the max capacity units count distribution feature, and the
            // editing happens there. A record with no distribution yet shows "Undefined" instead
            // of calling getName on null. The explicit colours give this button cell the same look
            // as the other editable cells.
            tableView.column(LinkCapacityRecord::getMaxCapacityUnitsCountDistribution)
                    .name(Messages.messages().obj_LINK_CAPACITY_RECORD_col_MAX_CAPACITY_UNITS_COUNT)
                    .width(140)
                    .backgroundColor((x, y) -> EDITABLE_CELL_BACKGROUND)
                    .fontColor(EDITABLE_CELL_FOREGROUND)
                    .format(d -> d != null ? d.getName() : "Undefined")
                    .tooltip(Messages.messages().tooltip_LINK_CAPACITY_RECORD_MAX_CAPACITY_UNITS_COUNT)
                    .buttonActionEditor()
                    .handler(capacityRecord -> {
                        // The dialog is parented to the page's shell and receives the record
                        // itself, so the dialog's changes go straight into that record's feature.
                        EMFDistributionDialog emfDistributionDialog = new EMFDistributionDialog(parent.getShell(), capacityRecord,
                                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__MAX_CAPACITY_UNITS_COUNT_DISTRIBUTION,
                                DistributionDialogTooltipFactory.createDefaultTooltip());
                        emfDistributionDialog.open();
                    })
                    .build();

            // Same dialog pattern as the column above, but the dialog is bound to the max
            // deliveries count distribution feature.
            tableView.column(LinkCapacityRecord::getMaxDeliveriesCountDistribution)
                    .width(140)
                    .name(Messages.messages().obj_LINK_CAPACITY_RECORD_col_MAX_DELIVERIES_COUNT)
                    .tooltip(Messages.messages().tooltip_LINK_CAPACITY_RECORD_MAX_DELIVERIES_COUNT)
                    .format(d -> d != null ? d.getName() : "Undefined")
                    .backgroundColor((x, y) -> EDITABLE_CELL_BACKGROUND)
                    .fontColor(EDITABLE_CELL_FOREGROUND)
                    .buttonActionEditor()
                    .handler(capacityRecord -> {
                        EMFDistributionDialog emfDistributionDialog = new EMFDistributionDialog(parent.getShell(), capacityRecord,
                                DatamodelPackage.Literals.LINK_CAPACITY_RECORD__MAX_DELIVERIES_COUNT_DISTRIBUTION,
                                DistributionDialogTooltipFactory.createDefaultTooltip());
                        emfDistributionDialog.open();
                    })
                    .build();

            // The period must lie between 1 and Double.MAX_VALUE, so an entry of 0.5 or 0 is
            // rejected while 30.25 is accepted. Values are displayed with two decimals.
            tableView.column(LinkCapacityRecord::getPeriod)
                    .name(Messages.messages().obj_LINK_CAPACITY_RECORD_col_PERIOD)
                    .width(140)
                    .tooltip(Messages.messages().tooltip_LINK_CAPACITY_RECORD_PERIOD)
                    .format(Formats.getDefaultFormats()::twoDecimals)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.LINK_CAPACITY_RECORD__PERIOD)
                    .strategy(ValidationStrategies.doubleBetweenValues(1, Double.MAX_VALUE))
                    .build();

            // The combo lists every CapacitySetupRule constant. The cell and the entries both use
            // getCapacitySetupRuleStr for their text.
            tableView.column(LinkCapacityRecord::getCapacitySetupRule)
                    .width(140)
                    .name(Messages.messages().obj_LINK_CAPACITY_RECORD_col_CAPACITY_SETUP_RULE)
                    .tooltip(Messages.messages().tooltip_LINK_CAPACITY_RECORD_CAPACITY_SETUP_RULE)
                    .format(ToStringConverters::getCapacitySetupRuleStr)
                    .emfEnumComboEditor()
                    .elements(CapacitySetupRule.values())
                    .feature(DatamodelPackage.Literals.LINK_CAPACITY_RECORD__CAPACITY_SETUP_RULE)
                    .format(ToStringConverters::getCapacitySetupRuleStr)
                    .build();

        });
    }
}

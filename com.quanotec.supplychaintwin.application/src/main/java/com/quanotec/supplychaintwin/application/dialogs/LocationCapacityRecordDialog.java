/*
 * Lets the user edit the capacity records of a single location in a table and refuses to close
 * while two records share a capacity unit. Table editing, command handling and commit or rollback
 * come from the generic list dialog. This class supplies the record factory, the two editable
 * columns and a duplicate check that runs before the inherited commit. New records take their
 * default capacity unit from whichever scenario the supplied observable holds at the moment a row
 * is added.
 */
package com.quanotec.supplychaintwin.application.dialogs;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.format.Formats;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class LocationCapacityRecordDialog extends MultiToolListDialog<LocationCapacityRecord, Location>{
    
    /**
     * Kept here because the location is needed again in okPressed to scan its records.
     */
    private final Location loc;
    
    /**
     * Passes the location as the container and its capacity-record reference as the edited list.
     * The creator lambda reads the scenario observable only when Add is clicked, not at
     * construction, so a scenario change while the dialog is open is picked up.
     */
    public LocationCapacityRecordDialog(Shell shell, Location loc, IObservableValue<Scenario> scenarioObservable, 
            IObservableList<CapacityUnit> capacityUnitsObservable) {
        super(
                shell, String.format(Messages.messages().select_location_capacity_records, loc.getName()),
                DatamodelPackage.Literals.LOCATION__LOCATION_CAPACITY_RECORDS,
                () -> createRecord(() -> scenarioObservable.getValue()),
                loc,
                table -> LocationCapacityRecordDialog.createTableColumns(table, capacityUnitsObservable)
        );
        this.loc = loc;
    }
    
    /**
     * Builds a new record with amount 10000.0. Its unit is the first capacity unit of the scenario
     * that reports itself as embedded. If the scenario has no such unit, the record starts with a
     * null unit.
     */
    private static LocationCapacityRecord createRecord(Supplier<Scenario> scenarioSupplier) {
        LocationCapacityRecord rec = DatamodelFactory.eINSTANCE.createLocationCapacityRecord();
        rec.setAmount(10000.0);
        CapacityUnit capacityUnit = scenarioSupplier.get().getCapacityUnits()
                .stream()
                .filter(CapacityUnit::isIsEmbedded)
                .findFirst()
                .orElse(null);
        rec.setCapacityUnit(capacityUnit);
        return rec;
    }
    
    /**
     * Adds a unit column edited through a combo over the supplied unit list and shown by unit
     * name. It also adds an amount column shown with two decimals, whose text editor is checked by
     * the positive-with-zero strategy.
     */
    private static void createTableColumns(
            TableView<LocationCapacityRecord> tableView, 
            IObservableList<CapacityUnit> capacityUnitsObservable) {
        tableView.column(LocationCapacityRecord::getCapacityUnit)
                .name(Messages.messages().obj_LOCATION_CAPACITY_RECORDS_CAPACITY_UNIT)
                .width(100)
                .format(CapacityUnit::getName)
                .tooltip(Messages.messages().tooltip_LOCATION_CAPACITY_RECORD_CAPACITY_UNIT)
                
                .emfComboEditor()
                .elements(capacityUnitsObservable)
                .feature(DatamodelPackage.Literals.LOCATION_CAPACITY_RECORD__CAPACITY_UNIT)
                .nameFeature(DatamodelPackage.Literals.CAPACITY_UNIT__NAME)
                .build();
        tableView.column(LocationCapacityRecord::getAmount)
                .width(100)
                .name(Messages.messages().obj_LOCATION_CAPACITY_RECORDS_AMOUNT)
                .format(d -> Formats.getDefaultFormats().twoDecimals(d))
                .tooltip(Messages.messages().tooltip_LOCATION_CAPACITY_RECORD_AMOUNT)
                
                .emfTextEditor()
                .feature(DatamodelPackage.Literals.LOCATION_CAPACITY_RECORD__AMOUNT)
                .strategy(ValidationStrategies.doublePositiveWithZero())
                .build();
    }

    /**
     * Records edited in the dialog are already in the location's list, so the check sees the
     * current edits. For units X, Y, X, the second X stops the loop and shows a message naming X.
     * The early return skips super.okPressed, so the dialog stays open and nothing is committed.
     */
    @Override
    protected void okPressed() {
        Set<CapacityUnit> usedCapacityUnits = new HashSet<>();
        for (LocationCapacityRecord rec : this.loc.getLocationCapacityRecords()) {
            CapacityUnit capacityUnit = rec.getCapacityUnit();
            if (!usedCapacityUnits.contains(capacityUnit)) {
                usedCapacityUnits.add(capacityUnit);
            } else {
                String message = String.format(Messages.messages().CHECK_FOR_DUPLICATE_CAPACITY_UNITS, capacityUnit.getName());
                MessageBoxFactory.createMessageBox(new Shell(), SWT.OK | SWT.ICON_INFORMATION, 
                        PlatformMessages.messages().APPLICATION_NAME, 
                        message);
                return;
            }
        }
        super.okPressed();
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

}

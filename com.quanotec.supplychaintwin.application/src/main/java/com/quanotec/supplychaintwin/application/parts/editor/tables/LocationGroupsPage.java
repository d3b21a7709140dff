/*
 * Shows a two-table editor page: location groups in the main table and locations in the second
 * table. A toolbar button offers to create standard groups for all customers, suppliers, plants,
 * DCs and all locations. It gathers every new group into one compound command and runs it on the
 * shared editing domain's command stack. The main table edits a group's ID, name and primary flag,
 * counts members by type and opens unavailability dialogs. Event subscriptions keep its rows
 * current when groups or locations change.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.UnplannedUnavailabilityDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TwoTablesPage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Main-table rows are LocationGroup objects and second-table rows are Location objects.
 */
public class LocationGroupsPage extends TwoTablesPage<LocationGroup, Location> {

    /**
     * Passes the scenario's group list, the scenario's location list and a group's own location
     * list as the features the two tables work on. The last key is the same topic that
     * fillSettingForPage subscribes to, so the main table can redraw a group after its location
     * list changes.
     */
    public LocationGroupsPage(AbstractTablePart tablePart) {
        super(tablePart, "CHANGE_SELECTED_LOCATION_GROUP", DatamodelPackage.Literals.SCENARIO__LOCATION_GROUPS,
                DatamodelPackage.Literals.SCENARIO__LOCATIONS, DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS,
                TreeElementType.LOCATION_GROUPS, "LCM_LOCATION_GROUP_CHANGE_LOCATION_LIST");
    }

    @Override
    protected void initializeToolBarItems(ToolBar toolBar) {
        super.initializeToolBarItems(toolBar);

        // The item is created with empty text, and setText then labels it with the dialog title.
        ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "", () -> {
            MessageDialog messageDialog = new MessageDialog(new Shell(),
                    Messages.messages().CREATE_STANDARD_GROUPS_DIALOG, null,
                    Messages.messages().tooltip_CREATE_STANDARD_GROUPS_DIALOG, MessageDialog.INFORMATION, 2,
                    new String[] { "Create standard groups", "Cancel" });
            // Button index 0 is "Create standard groups", so only that choice triggers creation;
            // Cancel or closing the dialog leaves the scenario untouched.
            if (messageDialog.open() == 0)
                createLocationGroups();
        }).setText(Messages.messages().CREATE_STANDARD_GROUPS_DIALOG);
    }

    /**
     * Sorts the scenario's locations into four buckets by type; types outside these four reach no
     * bucket but still count toward "all locations". Example: 3 customers, 2 plants and an
     * existing group holding exactly the 2 plants gives "all customers" (3) and "all locations"
     * (5). Plants are skipped as already covered, and suppliers and DCs are skipped as empty.
     */
    private void createLocationGroups() {
        final Scenario scenario = dataBindings.scenarioObservable.getValue();
        List<LocationGroup> locationGroups = scenario.getLocationGroups();
        List<Location> DC = new ArrayList<>();
        List<Location> PLANT = new ArrayList<>();
        List<Location> SUPPLIER = new ArrayList<>();
        List<Location> CUSTOMER = new ArrayList<>();

        for (Location loc: scenario.getLocations()) {
            switch (loc.getType()) {
            case CUSTOMER:
                CUSTOMER.add(loc);
                break;
            case SUPPLIER:
                SUPPLIER.add(loc);
                break;
            case PLANT:
                PLANT.add(loc);
                break;
            case DC:
                DC.add(loc);
                break;
            default:
                break;
                }
            }
        // A standard group is skipped if an existing group already holds exactly the same locations
        boolean createAllCustomers = true;
        boolean createAllSuppliers = true;
        boolean createAllPlants = true;
        boolean createAllDcs = true;
        boolean createAllLocations = true;
        // Equal size plus containsAll treats a group as a match when it holds the same locations,
        // whatever their order.
        for (LocationGroup gr: locationGroups) {
            if (gr.getLocations().size() == (CUSTOMER.size()) && (gr.getLocations().containsAll(CUSTOMER)))
                createAllCustomers = false;
            if (gr.getLocations().size() == (SUPPLIER.size()) && (gr.getLocations().containsAll(SUPPLIER)))
                createAllSuppliers = false;
            if (gr.getLocations().size() == (DC.size()) && (gr.getLocations().containsAll(DC)))
                createAllDcs = false;
            if (gr.getLocations().size() == (PLANT.size()) && (gr.getLocations().containsAll(PLANT)))
                createAllPlants = false;
            if (gr.getLocations().size() == (scenario.getLocations().size()) && (gr.getLocations().containsAll(scenario.getLocations())))
                createAllLocations = false;
        }
        // All new groups go into one compound command, so the whole batch is executed, and undone,
        // as a single step.
        CompoundCommand command = new CompoundCommand();
        // A bucket with no locations never produces a group, even when no existing group matches
        // it.
        createLocationGroup(Messages.messages().ALL_CUSTOMERS, CUSTOMER, command, scenario, createAllCustomers && CUSTOMER.size() != 0);
        createLocationGroup(Messages.messages().ALL_SUPPLIERS, SUPPLIER, command, scenario, createAllSuppliers && SUPPLIER.size() != 0);
        createLocationGroup(Messages.messages().ALL_PLANTS, PLANT, command, scenario, createAllPlants && PLANT.size() != 0);
        createLocationGroup(Messages.messages().ALL_DCS, DC, command, scenario, createAllDcs && DC.size() != 0);
        // The scenario's own location list is passed here; createLocationGroup copies its elements
        // into the new group's list.
        createLocationGroup(Messages.messages().ALL_LOCATIONS, scenario.getLocations(), command, scenario, createAllLocations && scenario.getLocations().size() != 0);
        // Nothing is executed when no standard group qualified.
        if (! command.isEmpty())
            CommandsManager.getEditingDomain().getCommandStack().execute(command);
    }

    /**
     * Builds the group detached from the scenario, with ID and name both set to the given label
     * and its locations filled in directly. Only the appended AddCommand attaches it to the
     * scenario once the command runs. When isCreate is false, nothing is built or appended.
     */
    private void createLocationGroup(String name, List<Location> locations, CompoundCommand command, Scenario scenario, boolean isCreate) {
        if (isCreate) {
            LocationGroup newLg = DatamodelFactory.eINSTANCE.createLocationGroup();
            newLg.setID(name);
            newLg.setName(name);
            newLg.getLocations().addAll(locations);
            command.append(AddCommand.create(CommandsManager.getEditingDomain(), scenario,
                    DatamodelPackage.Literals.SCENARIO__LOCATION_GROUPS, newLg));
        }
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean checkbox) {
        super.fillSettingForPage(parent, checkbox);

        // These three features are the ones the main table edits in place below: primary, ID and
        // name.
        compositeMainTable.addAutoUpdateFeatures(DatamodelPackage.Literals.LOCATION_GROUP__PRIMARY,
                DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME);
        compositeMainTable.addAdditionalActionsAfterCreateTable(tableView -> {
            // ID and name are edited in the cell, and the validation strategy rejects an empty
            // string.
            tableView.column(IdentifierObject::getID)
                    .name(Messages.messages().IDENTIFICATOR)
                    .width(120)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_IDENTIFIER)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
                    .strategy(ValidationStrategies.stringIsNotEmpty())
                    .build();
            tableView.column(NameableObject::getName)
                    .name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME)
                    .width(120)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_NAME)
                    .emfTextEditor()
                    .feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                    .strategy(ValidationStrategies.stringIsNotEmpty())
                    .build();
            // The location list itself is the cell value; the formatter shows only its size as a
            // whole number.
            tableView.column(locationGroup -> locationGroup.getLocations())
                    .name(Messages.messages().obj_LOCATION_GROUP_col_LOCATIONS)
                    .width(80)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_LOCATIONS)
                    .format(locations -> Formats.getDefaultFormats().noDecimals(locations.size()));
            // The supplier, plant, DC and customer columns filter the group's members by type each
            // time a cell is formatted and show the count. For a group of 2 suppliers and 1 plant
            // they show 2, 1, 0 and 0.
            tableView.column(locationGroup -> getLocationsByType(locationGroup, LocationType.SUPPLIER))
                    .name(Messages.messages().obj_LOCATION_GROUP_col_SUPPLIERS)
                    .width(80)
                    .format(locations -> Formats.getDefaultFormats().noDecimals(locations.size()))
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_SUPPLIERS);
            tableView.column(locationGroup -> getLocationsByType(locationGroup, LocationType.PLANT))
                    .name(Messages.messages().obj_LOCATION_GROUP_col_PLANTS)
                    .width(80)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_PLANTS)
                    .format(locations -> Formats.getDefaultFormats().noDecimals(locations.size()));
            tableView.column(locationGroup -> getLocationsByType(locationGroup, LocationType.DC))
                    .name(Messages.messages().obj_LOCATION_GROUP_col_DCS)
                    .width(80)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_DCS)
                    .format(locations -> Formats.getDefaultFormats().noDecimals(locations.size()));
            tableView.column(locationGroup -> getLocationsByType(locationGroup, LocationType.CUSTOMER))
                    .name(Messages.messages().obj_LOCATION_GROUP_col_CUSTOMERS)
                    .width(80)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_CUSTOMERS)
                    .format(locations -> Formats.getDefaultFormats().noDecimals(locations.size()));
            // A TRUE value shows a check mark; false or null shows an empty cell.
            tableView.column(LocationGroup::isPrimary)
                    .name(Messages.messages().obj_ABSTRACT_GROUP_col_PRIMARY)
                    .width(70)
                    .format(val -> Boolean.TRUE.equals(val) ? "✓" : "")
                    .emfCheckBoxEditor()
                    .feature(DatamodelPackage.Literals.LOCATION_GROUP__PRIMARY)
                    .build();
            // The cell value is the group itself, so the formatter can read its planned
            // unavailabilities and scenario and the button handler gets the whole group. The
            // dialog opens on the table's shell.
            tableView.column(locGroup -> locGroup)
                    .name(Messages.messages().obj_LOCATION_GROUP_col_PLANNED_UNAVAILABILITY)
                    .width(240)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_PLANNED_UNAVAILABILITY)
                    .format(locGroup -> ToStringConverters.getPlannedUnavailabilitiesByString(locGroup.getPlannedUnavailabilities(), locGroup.getScenario()))
                    .buttonActionEditor()
                    .handler(locGroup -> DialogUtils.openPlannedUnavailabilityDialog(locGroup, tableView.getTable().getShell()))
                    .build();
            // Same pattern as the planned column, but the button opens an
            // UnplannedUnavailabilityDialog directly.
            tableView.column(l -> l)
                    .name(Messages.messages().obj_LOCATION_GROUP_col_UNPLANNED_UNAVAILABILITY)
                    .width(240)
                    .tooltip(Messages.messages().tooltip_LOCATION_GROUP_UNPLANNED_UNAVAILABILITY)
                    .format(l -> ToStringConverters.getUnplannedUnavailabilitiesByString(l.getUnplannedUnavailabilities()))
                    .buttonActionEditor()
                    .handler(locGroup -> new UnplannedUnavailabilityDialog(locGroup, tableView.getTable().getShell()).open())
                    .build();

            // The payload is a Pair whose second element is the group whose location list changed.
            // Only that group's row is updated, which brings its count columns up to date.
            eventBroker.subscribe("LCM_LOCATION_GROUP_CHANGE_LOCATION_LIST", l -> {
                Pair<List<Object>, LocationGroup> pair = (Pair<List<Object>, LocationGroup>) l.getProperty("org.eclipse.e4.data");
                tableView.update((Object) pair.second, (String[]) null);
            });
            // Here the payload is the changed group itself, and only its row is updated.
            eventBroker.subscribe("LCM_LOCATION_GROUP_CHANGE_STATE", l -> {
                tableView.update((Object) l.getProperty("org.eclipse.e4.data"), (String[]) null);
            });
            // Changing a location's state can alter the type counts of any group that holds it, so
            // the whole table is refreshed rather than one row.
            eventBroker.subscribe("LCM_LOCATION_CHANGE_STATE", l -> {
                tableView.refresh();
            });
            // Changing the scenario's location list can likewise affect every group row.
            eventBroker.subscribe("LCM_LOCATION_CHANGE_LIST", l -> {
                tableView.refresh();
            });
        });

        // The second table lists only ID and name as auto-update features and defines no cell
        // editors, so its columns are display-only.
        compositeSecondTable.addAutoUpdateFeatures(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID, DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME);
        compositeSecondTable.addAdditionalActionsAfterCreateTable(tableView -> {
            tableView.column(Location::getID).name(Messages.messages().IDENTIFICATOR).width(120).tooltip(Messages.messages().tooltip_LOCATION_IDENTIFIER);
            tableView.column(Location::getName).name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME).width(120).tooltip(Messages.messages().tooltip_LOCATION_NAME);
            tableView.column(Location::getCity).name(Messages.messages().obj_LOCATION_col_CITY).width(120).tooltip(Messages.messages().tooltip_LOCATION_CITY);
            tableView.column(Location::getCountry).name(Messages.messages().obj_LOCATION_col_COUNTRY).width(120).tooltip(Messages.messages().tooltip_LOCATION_COUNTRY);
            tableView.column(Location::getLongitude).name(Messages.messages().obj_LOCATION_col_LONGITUDE).width(120).tooltip(Messages.messages().tooltip_LOCATION_LONGITUDE);
            tableView.column(Location::getLatitude).name(Messages.messages().obj_LOCATION_col_LATITUDE).width(120).tooltip(Messages.messages().tooltip_LOCATION_LATITUDE);
            // The location type enum is shown through a converter instead of its raw value.
            tableView.column(Location::getType).name(Messages.messages().obj_LOCATION_col_TYPE).width(120).tooltip(Messages.messages().tooltip_LOCATION_TYPE)
                    .format(locType -> ToStringConverters.getLocationTypeStr(locType));
        });

    }

    /**
     * Returns a new list of the group's members whose type equals the given one, keeping their
     * order; it is empty when none match.
     */
    private List<Location> getLocationsByType(LocationGroup locationGroup, LocationType locationType) {
        return locationGroup.getLocations().stream().filter(location -> location.getType() == locationType).collect(Collectors.toList());
    }
}

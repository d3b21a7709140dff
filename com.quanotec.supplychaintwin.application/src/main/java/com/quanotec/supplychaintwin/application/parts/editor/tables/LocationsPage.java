/*
 * Builds the editable table page for a scenario's locations, narrowed to one location type when
 * the page is opened from the DCS, PLANTS, SUPPLIERS or CUSTOMERS tree element. The constructor
 * maps the tree element to a type. fillSettingForPage then registers the copy, remove-all and
 * creation hooks. Once the table exists, it defines the columns, subscribes to location and group
 * events, and adds the type filter. Edits that span several features are wrapped in EMF commands
 * and run on the shared editing domain's command stack. Group membership is held by each
 * LocationGroup, not by the Location, so the groups of a location are always found by scanning the
 * scenario's groups.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.MultiSelectionDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.dialogs.LocationCapacityRecordDialog;
import com.quanotec.supplychaintwin.application.dialogs.UnplannedUnavailabilityDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.CityDescriptor;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class LocationsPage extends TablePage<Location> {

    // These values are set only in constructors
    private LocationType currentLocationType = null;

    public LocationsPage(AbstractTablePart tableAbstractTablePart, TreeElementType elementType) {
        super(tableAbstractTablePart, DatamodelPackage.Literals.SCENARIO__LOCATIONS, elementType, false,
                true);
        // DCS, PLANTS, SUPPLIERS and CUSTOMERS map to a type. LOCATIONS, or any other element,
        // leaves the field null.
        currentLocationType = getLocationTypeByTreeElementType(elementType);
    }

    @Override
    protected void fillSettingForPage(Composite parent, boolean groupingRootNodeChecked) {
        super.fillSettingForPage(parent, groupingRootNodeChecked);

        // A copied location is not added to any group by the copy itself. This hook returns one
        // AddCommand per scenario group that holds the source, so the copy joins the same groups.
        // For example, a source in groups A and B yields two commands. A source in no group yields
        // an empty list.
        setCopyPostProcessor((sourceElement, copiedElement) ->
                dataBindings.scenarioObservable.getValue().getLocationGroups().stream()
                .filter(lg -> lg.getLocations().contains(sourceElement))
                .map(lg -> AddCommand.create(
                        CommandsManager.getEditingDomain(), lg, DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, copiedElement))
                .collect(Collectors.toList()));
        addAutoUpdateFeatures(
                DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID,
                DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME,
                DatamodelPackage.Literals.LOCATION__CITY,
                DatamodelPackage.Literals.LOCATION__COUNTRY,
                DatamodelPackage.Literals.LOCATION__LONGITUDE,
                DatamodelPackage.Literals.LOCATION__LATITUDE,
                DatamodelPackage.Literals.LOCATION__MONTHLY_FIXED_COST,
                DatamodelPackage.Literals.LOCATION__TYPE);
        // Remove-all deletes only the locations of this page's type. On the all-locations page the
        // type is null, so every listed location is removed.
        setGetObjectsForRemoveAll(list -> list.stream().filter(l -> currentLocationType == null || l.getType() == currentLocationType).collect(Collectors.toList()));
        setCascadeRemoveObjects(true);
        // The new location takes the page's type, which is null on the all-locations page.
        setNewObjectCreator(() -> {
            Location location = DatamodelFactory.eINSTANCE.createLocation();
            location.setType(currentLocationType);
            //Default location properties 
            location.setCity("");
            location.setCountry("");
            return location;
        });

        addAdditionalsActionAfterCreateTable(table -> {

            // Identifier and name cells reject an empty string, while the city column below
            // accepts any text.
            table.column(IdentifierObject::getID).name(Messages.messages().IDENTIFICATOR).width(120).
                tooltip(Messages.messages().tooltip_LOCATION_IDENTIFIER).
                emfTextEditor().
                feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID).
                strategy(ValidationStrategies.stringIsNotEmpty()).
                build();
            table.column(NameableObject::getName).name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME).width(120).
                tooltip(Messages.messages().tooltip_LOCATION_NAME).
                emfTextEditor().
                feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME).
                strategy(ValidationStrategies.stringIsNotEmpty()).
                build();
            table.column(Location::getCity).name(Messages.messages().obj_LOCATION_col_CITY).width(120).
                tooltip(Messages.messages().tooltip_LOCATION_CITY).
                autoCompleteTextEditor().
                elements(cityDirectory.getCityNames()).
                format(l -> l).
                handler((location, city) -> {
                    // A city found in the directory also sets country, longitude and latitude in
                    // one compound command, so the four changes run as a single step on the
                    // command stack. An unknown city sets only the city and leaves country and
                    // coordinates as they were.
                    CityDescriptor cd = cityDirectory.getCityDescriptor(city);
                    CompoundCommand cc = new CompoundCommand();
                    if (cd != null) {
                        cc.append(new SetCommand(CommandsManager.getEditingDomain(), location, DatamodelPackage.Literals.LOCATION__CITY, city));
                        cc.append(new SetCommand(CommandsManager.getEditingDomain(), location, DatamodelPackage.Literals.LOCATION__COUNTRY, cd.getCountry()));
                        cc.append(new SetCommand(CommandsManager.getEditingDomain(), location, DatamodelPackage.Literals.LOCATION__LONGITUDE, cd.getLongitude()));
                        cc.append(new SetCommand(CommandsManager.getEditingDomain(), location, DatamodelPackage.Literals.LOCATION__LATITUDE, cd.getLatitude()));
                    } else {
                        cc.append(new SetCommand(CommandsManager.getEditingDomain(), location, DatamodelPackage.Literals.LOCATION__CITY, city));
                    }
                    CommandsManager.getEditingDomain().getCommandStack().execute(cc);
                }).
                strategy(ValidationStrategies.stringAny()).
                build();
            // Country, longitude and latitude are editable only while the city is not in the
            // directory. This stops them drifting from the directory values written by the city
            // handler.
            table.column(Location::getCountry).name(Messages.messages().obj_LOCATION_col_COUNTRY).width(120).
                tooltip(Messages.messages().tooltip_LOCATION_COUNTRY).
                emfTextEditor().
                feature(DatamodelPackage.Literals.LOCATION__COUNTRY).
                strategy(ValidationStrategies.stringIsNotEmpty()).
                canEdit(l -> cityDirectory.getCityDescriptor(l.getCity()) == null).
                build();
            // The cast gives the method reference a concrete target type, Double to String, for
            // the format call.
            table.column(Location::getLongitude).width(120).format((Function<Double, String>) Formats.getDefaultFormats()::twoDecimals).
                name(Messages.messages().obj_LOCATION_col_LONGITUDE).
                tooltip(Messages.messages().tooltip_LOCATION_LONGITUDE).
                emfTextEditor().
                feature(DatamodelPackage.Literals.LOCATION__LONGITUDE).
                strategy(ValidationStrategies.doubleAny()).
                canEdit(l -> cityDirectory.getCityDescriptor(l.getCity()) == null).
                build();
            table.column(Location::getLatitude).name(Messages.messages().obj_LOCATION_col_LATITUDE).width(120).
                format((Function<Double, String>) Formats.getDefaultFormats()::twoDecimals).
                tooltip(Messages.messages().tooltip_LOCATION_LATITUDE).
                emfTextEditor().
                feature(DatamodelPackage.Literals.LOCATION__LATITUDE).
                strategy(ValidationStrategies.doubleAny()).
                canEdit(l -> cityDirectory.getCityDescriptor(l.getCity()) == null).
                build();
            // The currency label is substituted into the header's format string.
            table.column(Location::getMonthlyFixedCost).
                name(String.format(Messages.messages().obj_LOCATION_col_MONTHLY_FIXED_COST, Messages.messages().CURRENCY)).
                width(120).
                format((Function<Double, String>) Formats.getDefaultFormats()::twoDecimals).
                tooltip(Messages.messages().tooltip_LOCATION_MONTHLY_FIXED_COST).
                emfTextEditor().
                feature(DatamodelPackage.Literals.LOCATION__MONTHLY_FIXED_COST).
                strategy(ValidationStrategies.doubleAny()).
                build();
            // The type column appears only on the all-locations page. Every other page is fixed to
            // one type, which the new-object creator sets.
            if (treeElementType == TreeElementType.LOCATIONS) {
                table.column(Location::getType).name(Messages.messages().obj_LOCATION_col_TYPE).width(120).
                    format(this::getLocationTypeStr).
                    tooltip(Messages.messages().tooltip_LOCATION_TYPE).
                    emfEnumComboEditor().
                    elements(LocationType.values()).
                    feature(DatamodelPackage.Literals.LOCATION__TYPE).
                    format(this::getLocationTypeStr).
                    build();
            }
            // The cell value is the list of groups found by scanning the scenario. The button
            // handler edits membership on the groups themselves, not on the location.
            table.column(this::getLocationGroups).name(Messages.messages().obj_LOCATION_col_LOCATION_GROUPS).width(240).
                backgroundColor((e, c) -> EDITABLE_CELL_BACKGROUND).
                fontColor(EDITABLE_CELL_FOREGROUND).
                tooltip(Messages.messages().tooltip_LOCATION_LOCATION_GROUPS).
                format(this::getLocationGroupsString).
                buttonActionEditor().
                handler(loc -> onLocationGroupsDoubleClick(loc, parent)).
                build();

            // The column value is the location itself, because the text needs both the
            // unavailabilities and the location's scenario.
            table.column(loc -> loc).name(Messages.messages().obj_LOCATION_col_PLANNED_UNAVAILABILITY).width(240).
                format(loc -> ToStringConverters.getPlannedUnavailabilitiesByString(loc.getPlannedUnavailabilities(), loc.getScenario())).
                tooltip(Messages.messages().tooltip_LOCATION_PLANNED_UNAVAILABILITY).
                buttonActionEditor().
                handler(loc -> DialogUtils.openPlannedUnavailabilityDialog(loc, table.getTable().getShell())).
                build();

            table.column(loc -> loc).name(Messages.messages().obj_LOCATION_col_UNPLANNED_UNAVAILABILITY).width(240).
                format(loc -> ToStringConverters.getUnplannedUnavailabilitiesByString(loc.getUnplannedUnavailabilities())).
                tooltip(Messages.messages().tooltip_LOCATION_UNPLANNED_UNAVAILABILITY).
                buttonActionEditor().
                handler(loc -> new UnplannedUnavailabilityDialog(loc, table.getTable().getShell()).open()).
                build();

            // The capacity-record column is left out on the suppliers page only.
            if (treeElementType != TreeElementType.SUPPLIERS) {
                table.column(loc -> loc).name(Messages.messages().obj_LOCATION_col_LOCATION_CAPACITY_RECORD).width(150).
                    format(loc -> getLocationCapacityRecordsAsString(loc.getLocationCapacityRecords())).
                    tooltip(Messages.messages().tooltip_LOCATION_LOCATION_CAPACITY_RECORD).
                    buttonActionEditor().
                    handler(loc -> openDialogLocationCapacityRecord(table.getTable().getShell(), loc)).
                    build();
            }

            // Priority accepts zero or any positive number.
            table.column(Location::getPriority).width(70).
                    name(Messages.messages().PRIORITY).
                    format((Function<Double, String>) Formats.getDefaultFormats()::twoDecimals).
                    emfTextEditor().
                    feature(DatamodelPackage.Literals.LOCATION__PRIORITY).
                    strategy(ValidationStrategies.doublePositiveWithZero()).
                    build();

            // The event data, read from the standard e4 data property, is a pair of the affected
            // locations and the group. Only those rows are redrawn, instead of refreshing the
            // whole table.
            eventBroker.subscribe("LCM_LOCATION_GROUP_CHANGE_LOCATION_LIST", event -> {
                @SuppressWarnings("unchecked")
                Pair<List<Location>, LocationGroup> pair = (Pair<List<Location>, LocationGroup>) event.getProperty("org.eclipse.e4.data");
                pair.first.forEach(location -> table.update(location, null));
            });
            // Group state changes, and location state or list changes, each trigger a full page
            // refresh.
            eventBroker.subscribe("LCM_LOCATION_GROUP_CHANGE_STATE", event -> {
                refresh();
            });
            eventBroker.subscribe("LCM_LOCATION_CHANGE_STATE", event -> {
                refresh();
            });
            eventBroker.subscribe("LCM_LOCATION_CHANGE_LIST", event -> {
                refresh();
            });

            // Selecting a row sends NAVIGATE_TO with the location. A cleared selection arrives as
            // null and sends nothing.
            table.addSelectedItemChangedHandler(loc -> {
                if (loc != null) {
                    eventBroker.send("NAVIGATE_TO", loc);
                }
            });
            
            // The filter is installed after every column has been defined.
            setupFilterLocation(table, treeElementType);            
        });
    }

    /**
     * Adds a row filter that keeps only locations whose type equals currentLocationType; the
     * all-locations page gets no filter. For a tree element with no mapped type,
     * currentLocationType is null, so only locations without a type pass.
     */
    private void setupFilterLocation(TableView<Location> table, TreeElementType elementType) {
        if (elementType == TreeElementType.LOCATIONS){
            return;
        }
        ViewerFilter vf = new ViewerFilter() {
            @Override
            public boolean select(Viewer viewer, Object parentElement, Object element) {
                Location loc = (Location) element;
                if (loc.getType() == currentLocationType){
                    return true;
                }else {
                    return false;
                }
            }
        };
        table.addFilter(vf);
        // All current items are updated after the filter is added, so rows already shown are
        // checked against it.
        table.update(table.getTable().getItems(), new String[0]);

    }

    /**
     * Returns null for any element type not listed, including LOCATIONS, which the rest of the
     * page treats as no type restriction.
     */
    private LocationType getLocationTypeByTreeElementType(TreeElementType elementType) {
        if (elementType == TreeElementType.DCS) {
            return LocationType.DC;
        } else if (elementType == TreeElementType.PLANTS) {
            return LocationType.PLANT;
        } else if (elementType == TreeElementType.SUPPLIERS) {
            return LocationType.SUPPLIER;
        } else if (elementType == TreeElementType.CUSTOMERS) {
            return LocationType.CUSTOMER;
        }
        return null;
    }

    private String getLocationTypeStr(LocationType locationType) {
        return ToStringConverters.getLocationTypeStr(locationType);
    }

    /**
     * Renders each record as unit name, then " : ", then amount, and joins the records with ", ".
     * A location with no records shows an empty cell.
     */
    private String getLocationCapacityRecordsAsString(List<LocationCapacityRecord> records) {
        return records.stream().
                map(this::getLocationCapacityRecordAsString).
                collect(Collectors.joining(", "));
    }
    
    private String getLocationCapacityRecordAsString(LocationCapacityRecord rec){
        // A record with no capacity unit shows the localized NOT_SET text in place of a unit name.
        return (rec.getCapacityUnit() == null ? Messages.messages().NOT_SET : rec.getCapacityUnit().getName()) + 
                " : " + rec.getAmount();
    }

    private void openDialogLocationCapacityRecord(Shell shell, Location location) {
        // The dialog receives the scenario and capacity-unit observables, so it can offer the
        // scenario's units.
        new LocationCapacityRecordDialog(shell, location, dataBindings.scenarioObservable, dataBindings.capacityUnitsObservable).open();
    }

    /**
     * Lets the user choose the groups of one location, then turns the difference between the old
     * and new selection into remove and add commands on the groups.
     */
    private void onLocationGroupsDoubleClick(Location location, Composite parent) {
        // With no groups in the scenario there is nothing to choose, so an information box is
        // shown and no dialog opens.
        if (dataBindings.scenarioObservable.getValue().getLocationGroups().isEmpty()) {
            MessageBoxFactory.createMessageBox(parent.getShell(), SWT.ICON_INFORMATION | SWT.OK, "", Messages.messages().NO_LOCATION_GROUPS);
            return;
        }
        // The dialog lists every group from the observable, with the location's current groups
        // preselected. Its title is formatted with the location name.
        MultiSelectionDialog<LocationGroup> dialog = new MultiSelectionDialog<LocationGroup>(
                parent.getShell(),
                dataBindings.locationGroupsObservable,
                getLocationGroups(location),
                builder -> builder.column(NameableObject::getName).
                name(Messages.messages().obj_GROUP).width(250).
                tooltip(Messages.messages().tooltip_LOCATIONS_GROUP),
                String.format(Messages.messages().SELECT_GROUPS_FORMAT, location.getName()),
                "");
        if (dialog.open() == Window.OK) {
            CompoundCommand cc = new CompoundCommand();
            // The old list is recomputed here, after the dialog closes, instead of reusing the
            // preselection. Removes are appended first, then adds. For example, old {A, B} and new
            // {B, C} remove the location from A, add it to C, and leave B untouched.
            List<LocationGroup> oldList = getLocationGroups(location);
            List<LocationGroup> newList = dialog.getSelectedElements();
            for (LocationGroup lg : oldList) {
                if (!newList.contains(lg)) {
                    cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(), lg, DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, location));
                }
            }
            for (LocationGroup lg : newList) {
                if (!oldList.contains(lg)) {
                    cc.append(AddCommand.create(CommandsManager.getEditingDomain(), lg, DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, location));
                }
            }
            // An unchanged selection leaves the compound empty, and nothing is executed.
            if (!cc.isEmpty()) {
                CommandsManager.getEditingDomain().getCommandStack().execute(cc);
            }
        }
    }

    /**
     * A location not attached to a scenario belongs to no group, so an immutable empty list is
     * returned. Callers only read it.
     */
    private List<LocationGroup> getLocationGroups(Location location) {
        if (location.getScenario() == null){
            return List.of();
        }
        return location.getScenario().getLocationGroups().stream().
                    filter(lg -> lg.getLocations().contains(location)).
                    collect(Collectors.toList());
    }

    /**
     * Joins the group names with ", ". An empty list gives an empty cell.
     */
    private String getLocationGroupsString(List<LocationGroup> groups) {
        return groups.stream().map(NameableObject::getName).collect(Collectors.joining(", "));
    }

}

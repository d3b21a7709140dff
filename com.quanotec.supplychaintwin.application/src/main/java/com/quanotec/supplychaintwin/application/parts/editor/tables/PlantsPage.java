/*
 * Defines the editor page that lists plant-type locations of a scenario in an editable table, with
 * cells for identity, city and coordinates, cost, group membership, unavailabilities and capacity
 * records. Setup runs in fillSettingForPage: it configures how rows are created, copied and
 * removed, then adds columns and event subscriptions once the table view exists. Each edit is run
 * as an EMF command on the shared editing domain's command stack, so it can be undone. Model
 * change notifications and event broker topics both lead back to refreshing or updating table
 * rows. A viewer filter hides every location whose type is not PLANT.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.desktop.binding.ChildListContentsChangeEvent;
import com.quanotec.desktop.binding.ListContentStateChangeEvent;
import com.quanotec.desktop.binding.ListContentsChangeEvent;
import com.quanotec.desktop.binding.ListContentsChangeManager;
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
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PlantsPage extends TablePage<Location>{

	
	public PlantsPage(AbstractTablePart tablePart) {
		// The page edits the scenario's shared locations list, which also holds locations of other
		// types, so plant-only behaviour comes from the type filter and the remove-all selector
		// below.
		super(tablePart, DatamodelPackage.Literals.SCENARIO__LOCATIONS, TreeElementType.PLANTS, false, true);
	}

	@Override
	protected void fillSettingForPage(Composite parent, boolean setDirtyOnChange) {
		super.fillSettingForPage(parent, setDirtyOnChange);
		// Remove-all acts only on PLANT locations, so locations of other types in the same
		// scenario list are left in place.
		compositeTable.setGetObjectsForRemoveAll(x -> x.stream().filter(y -> y.getType() == LocationType.PLANT).toList());
		compositeTable.setCascadeRemoveObjects(true);
		
		// A new row starts as a plant with empty city and country strings rather than null values;
		// the city column later fills in country and coordinates together.
		compositeTable.setNewObjectCreator(() -> {
			Location location = DatamodelFactory.eINSTANCE.createLocation();
			location.setType(LocationType.PLANT);
			location.setCity("");
			location.setCountry("");
			return location;
		});
		// Extra commands run with a copy, so the new location joins each location group that
		// contains the original. Membership is held on the group side, so copying the location
		// alone would not carry it over.
		compositeTable.setCopyPostProcessor((oldLocation, newLocation) -> {
			List<Command> commands = new ArrayList<Command>();
			commands.addAll(dataBindings.scenarioObservable.getValue()
					.getLocationGroups().stream()
					.filter(group -> group.getLocations().contains(oldLocation))
					.map(group -> AddCommand.create(CommandsManager.getEditingDomain(),
							group,
							DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS,
							newLocation))
					.toList());
			ArrayList<ProcessingCenter> centers = new ArrayList<ProcessingCenter>(newLocation.getProcessingCenters());
			centers.forEach(center -> {
				Command addCommand = AddCommand.create(CommandsManager.getEditingDomain(),
								oldLocation,
								DatamodelPackage.Literals.LOCATION__PROCESSING_CENTERS,
								center);
				commands.add(addCommand);
			});
					
			return commands;
		});
		
		// These are the location features the table is told to track for automatic updates; type
		// is among them, and it decides whether the plant filter keeps a row.
		compositeTable.addAutoUpdateFeatures(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID,
				DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME,
				DatamodelPackage.Literals.LOCATION__CITY,
				DatamodelPackage.Literals.LOCATION__COUNTRY,
				DatamodelPackage.Literals.LOCATION__LONGITUDE,
				DatamodelPackage.Literals.LOCATION__LATITUDE,
				DatamodelPackage.Literals.LOCATION__MONTHLY_FIXED_COST,
				DatamodelPackage.Literals.LOCATION__TYPE);
		
		// Watches the locations list and the unavailability and processing-center child lists of
		// each location; any change, including one nested in a child list, schedules a table
		// refresh. Display.getCurrent() is only non-null on the UI thread, so these listeners must
		// be called there, and asyncExec defers the refresh until the current event finishes.
		new ListContentsChangeManager<Location>(dataBindings.locationsObservable)
		.addStructuralFeature(DatamodelPackage.Literals.ASSET__PLANNED_UNAVAILABILITIES)
		.addStructuralFeature(DatamodelPackage.Literals.ASSET__UNPLANNED_UNAVAILABILITIES)
		.addStructuralFeature(DatamodelPackage.Literals.LOCATION__PROCESSING_CENTERS)
		.addChildListContentsChangeListeners((ChildListContentsChangeEvent<Location, ?> event) -> 
			Display.getCurrent().asyncExec(() -> compositeTable.refresh()))
		.addListContentsChangeListener((ListContentsChangeEvent<Location> event) -> 
			Display.getCurrent().asyncExec(() -> compositeTable.refresh()))
		.addListContentStateChangeListener((ListContentStateChangeEvent<Location> event) -> 
			Display.getCurrent().asyncExec(() -> compositeTable.refresh()))
		.initialize();
		
		compositeTable.addAdditionalActionsAfterCreateTable(tableView -> {
			tableView.column(Location::getID)
	        	.name(Messages.messages().IDENTIFICATOR)
	        	.width(120)
	        	.tooltip(Messages.messages().tooltip_PLANTS_IDENTIFIER)
	            .emfTextEditor()
	                .feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
	                .strategy(ValidationStrategies.stringIsNotEmpty())
	            .build();
			
			tableView.column(Location::getName)
			.name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME)
			.width(120)
        	.tooltip(Messages.messages().tooltip_PLANTS_NAME)
            .emfTextEditor()
                .feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
                .strategy(ValidationStrategies.stringIsNotEmpty())
            .build();
			
			// The cell value is the location itself. The format shows its processing-center count,
			// and the button switches the tree to processing centers, then asks that view to show
			// this plant's centers.
			tableView.column(x -> x)
				.name(Messages.messages().TREE_ELEMENT_PROCESSING_CENTERS)
				.width(140)
	        	.tooltip(Messages.messages().tooltip_PLANTS_PROCESSING_CENTERS)
	        	.format(x -> String.format(Messages.messages().FORMAT_PERCENT_PCS, x.getProcessingCenters().size()))
	            .buttonActionEditor()
	                .handler((Location plant) -> {
	                	messageManager.send("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", TreeElementType.PROCESSING_CENTERS);
	                	messageManager.post("SHOW_PROCESSING_CENTERS_BY_PLANT", plant);
	                	
	                })
	            .build();

			// Picking a city from the directory's suggestions sets city, country, longitude and
			// latitude in one compound command, so a single undo restores all four.
			tableView.column(Location::getCity)
				.name(Messages.messages().obj_LOCATION_col_CITY)
				.width(120)
	        	.tooltip(Messages.messages().tooltip_PLANTS_CITY)
				.autoCompleteTextEditor()
					.elements(cityDirectory.getCityNames())
					.format(loc -> loc)
					.handler((Location location, String city) -> {
						CityDescriptor cityDescriptor = cityDirectory.getCityDescriptor(city);
						
						CompoundCommand cc = new CompoundCommand();
						cc.append(new SetCommand(CommandsManager.getEditingDomain(),
							location,
							DatamodelPackage.Literals.LOCATION__CITY,
							cityDescriptor.getName()));
						cc.append(new SetCommand(CommandsManager.getEditingDomain(),
							location,
							DatamodelPackage.Literals.LOCATION__COUNTRY,
							cityDescriptor.getCountry()));
						cc.append(new SetCommand(CommandsManager.getEditingDomain(),
							location,
							DatamodelPackage.Literals.LOCATION__LONGITUDE,
							cityDescriptor.getLongitude()));
						cc.append(new SetCommand(CommandsManager.getEditingDomain(),
							location,
							DatamodelPackage.Literals.LOCATION__LATITUDE,
							cityDescriptor.getLatitude()));
						CommandsManager.getEditingDomain().getCommandStack().execute(cc);
					})
				.build();
			
			// Country is read-only here; it changes only through the city editor above.
			tableView.column(Location::getCountry)
				.name(Messages.messages().obj_LOCATION_col_COUNTRY)
				.width(120)
	        	.tooltip(Messages.messages().tooltip_PLANTS_COUNTRY)
				.emfTextEditor()
					.feature(DatamodelPackage.Literals.LOCATION__COUNTRY)
					.strategy(ValidationStrategies.stringIsNotEmpty())
					.canEdit(loc -> false)
				.build();
			
			// Shown with two decimals; any double is accepted, with no range check on coordinates.
			tableView.column(Location::getLongitude)
				.name(Messages.messages().obj_LOCATION_col_LONGITUDE)
				.width(120)
	        	.tooltip(Messages.messages().tooltip_PLANTS_LONGITUDE)
	            .format(Formats.getDefaultFormats()::twoDecimals)
				.emfTextEditor()
					.feature(DatamodelPackage.Literals.LOCATION__LONGITUDE)
					.strategy(ValidationStrategies.doubleAny())
				.build();
			
			tableView.column(Location::getLatitude)
				.width(120)
				.name(Messages.messages().obj_LOCATION_col_LATITUDE)
	        	.tooltip(Messages.messages().tooltip_PLANTS_LATITUDE)
				.format(Formats.getDefaultFormats()::twoDecimals)
				.emfTextEditor()
					.feature(DatamodelPackage.Literals.LOCATION__LATITUDE)
					.strategy(ValidationStrategies.doubleAny())
				.build();
			
			// Both header and tooltip insert the currency label through String.format.
			tableView.column(Location::getMonthlyFixedCost)
				.name(String.format(Messages.messages().obj_LOCATION_col_MONTHLY_FIXED_COST, Messages.messages().CURRENCY))
				.width(120)
	        	.tooltip(String.format(Messages.messages().tooltip_PLANTS_MONTHLY_FIXED_COST, Messages.messages().CURRENCY))
	            .format(Formats.getDefaultFormats()::twoDecimals)
				.emfTextEditor()
					.feature(DatamodelPackage.Literals.LOCATION__MONTHLY_FIXED_COST)
					.strategy(ValidationStrategies.doubleAny())
				.build();
			
			// Group membership is stored on each LocationGroup, so the cell value is computed by
			// scanning the scenario's groups rather than read from the location.
			tableView.column(this::getLocationGroups)
				.name(Messages.messages().obj_LOCATION_col_LOCATION_GROUPS)
				.width(240)
				.backgroundColor((a, b) -> EDITABLE_CELL_BACKGROUND)
				.fontColor(EDITABLE_CELL_FOREGROUND)
				.format(this::getLocationGroupsString)
				.tooltip(Messages.messages().tooltip_PLANTS_LOCATION_GROUPS)
				.buttonActionEditor()
					.handler(location -> onLocationGroupsDoubleClick(location, parent))
				.build();
			
			
			// Shows planned unavailabilities as text built from the location and its scenario; the
			// button opens the shared planned-unavailability dialog.
			tableView.column(x -> x)
			.name(Messages.messages().obj_LOCATION_col_PLANNED_UNAVAILABILITY)
			.width(150)
			.format((l) -> ToStringConverters.getPlannedUnavailabilitiesByString(l.getPlannedUnavailabilities(),
					l.getScenario()))
			.tooltip(Messages.messages().tooltip_PLANTS_PLANNED_UNAVAILABILITY)
			.buttonActionEditor()
				.handler((l) -> DialogUtils.openPlannedUnavailabilityDialog(l, tableView.getTable().getShell()))
				.build();

			tableView.column(x -> x)
			.name(Messages.messages().obj_LOCATION_col_UNPLANNED_UNAVAILABILITY)
			.width(150)
			.tooltip(Messages.messages().tooltip_PLANTS_UNPLANNED_UNAVAILABILITY)
			.format((l) -> ToStringConverters.getUnplannedUnavailabilitiesByString(l.getUnplannedUnavailabilities()))
			.buttonActionEditor()
				.handler((l) -> new UnplannedUnavailabilityDialog(l, tableView.getTable().getShell()).open())
				.build();
			
			// Shows capacity records as "unit : amount" pairs; the button opens the capacity
			// record dialog bound to the scenario and its capacity units.
			tableView.column(x -> x)
			.name(Messages.messages().obj_LOCATION_col_LOCATION_CAPACITY_RECORD)
			.width(150)
			.format(l -> getLocationCapacityRecordsAsString(l.getLocationCapacityRecords()))
			.tooltip(Messages.messages().tooltip_PLANTS_LOCATION_CAPACITY_RECORD)
			
			.buttonActionEditor()
				.handler((l) -> openDialogLocationCapacityRecord(tableView.getTable().getShell(), l))
				.build();
			
			// When a group's location list changes, only the objects in the pair's first list are
			// updated; a null property array tells JFace to refresh every label of those rows.
			eventBroker.subscribe("LCM_LOCATION_GROUP_CHANGE_LOCATION_LIST", l -> {
				@SuppressWarnings({ "unchecked" })
				Pair<List<Object>, LocationGroup> pair = (Pair<List<Object>, LocationGroup>)l.getProperty(IEventBroker.DATA);
				pair.first.forEach(x -> tableView.update(x, (String[]) null));
			});
			eventBroker.subscribe("LCM_LOCATION_GROUP_CHANGE_STATE", l -> {
				tableView.refresh();
			});
			eventBroker.subscribe("LCM_LOCATION_CHANGE_STATE", l -> tableView.refresh());
			eventBroker.subscribe("LCM_LOCATION_CHANGE_LIST", l -> tableView.refresh());
			// Each non-null selection is broadcast for navigation; a cleared selection sends
			// nothing.
			tableView.addSelectedItemChangedHandler(x -> {
				if (x != null) eventBroker.send("NAVIGATE_TO", x);
			});
			setupLocationTypeFilter(tableView);
		});
		
		// Production parameters records live in the scenario's own list, not under the plant, so
		// before a plant is removed every record of each of its processing centers is removed from
		// the scenario. Example: centers holding 3 and 1 records give 4 remove commands.
		compositeTable.addBeforeRemoveObjectAction(l -> {
			List<Command> commands = new ArrayList<Command>();
			for (ProcessingCenter pc : l.getProcessingCenters()) {
				for (ProductionParametersRecord pr : pc.getProductionParametersRecords())
					commands.add(RemoveCommand.create(CommandsManager.getEditingDomain(), dataBindings.scenarioObservable.getValue(),
							DatamodelPackage.Literals.SCENARIO__PRODUCTION_PARAMETERS_RECORDS, pr));
			}
			return commands;
		});
	}
	
	/**
	 * Installs a filter that keeps only PLANT rows, then updates the existing items so the filter
	 * applies to rows already shown.
	 */
	private void setupLocationTypeFilter(TableView<Location> tableView) {
		ViewerFilter viewerFilter = new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				if (((Location) element).getType() == LocationType.PLANT)
					return true;
				return false;
			}
		};
		
		tableView.addFilter(viewerFilter);
		tableView.update(tableView.getTable().getItems(), new String[0]);
	}
	
	/**
	 * Joins each record's text with ", "; an empty list gives an empty string.
	 */
	private static String getLocationCapacityRecordsAsString(List<LocationCapacityRecord> locationCapacityRecords) {
		return locationCapacityRecords.stream()
				.map(PlantsPage::getLocationCapacityRecordAsString)
				.collect(Collectors.joining(", "));
	}

	/**
	 * A record without a capacity unit shows the localized NOT_SET text in place of the unit name,
	 * followed by " : " and the amount as string concatenation renders it.
	 */
	private static String getLocationCapacityRecordAsString(LocationCapacityRecord rec) {
		return (rec.getCapacityUnit() == null ? Messages.messages().NOT_SET : rec.getCapacityUnit().getName())
				+ " : " + rec.getAmount();
	}
	
	private void openDialogLocationCapacityRecord(Shell shell, Location loc) {
		LocationCapacityRecordDialog dlg = new LocationCapacityRecordDialog(shell,
				loc, dataBindings.scenarioObservable,
				dataBindings.capacityUnitsObservable);
		dlg.open();
	}

	/**
	 * Lets the user pick groups for a location and applies only the difference. With no groups in
	 * the scenario, an information box is shown and nothing changes.
	 */
	private void onLocationGroupsDoubleClick(Location location, Composite parent) {
		if (dataBindings.scenarioObservable.getValue().getLocationGroups().isEmpty()) {
			MessageBoxFactory.createMessageBox(parent.getShell(), SWT.ICON_INFORMATION | SWT.OK, "", Messages.messages().NO_LOCATION_GROUPS);
			return;
		}
			
		// The dialog lists every location group and preselects those that already contain this
		// location.
		MultiSelectionDialog<LocationGroup> selectionDialog = new MultiSelectionDialog<LocationGroup>(
				parent.getShell(),
				dataBindings.locationGroupsObservable,
				 getLocationGroups(location),
				 dialogTableView -> dialogTableView.column(LocationGroup::getName)
				.name("Group")
				.width(250)
				.tooltip(Messages.messages().tooltip_PLANTS_GROUP),
				 String.format(Messages.messages().SELECT_GROUPS_FORMAT, location.getName()),
				 "");
		if (selectionDialog.open() == Window.OK) {
			
			// All membership changes go into one compound command, so the whole selection is
			// undone in one step.
			CompoundCommand cc = new CompoundCommand();
			List<LocationGroup> oldLocationGroups = getLocationGroups(location);
			List<LocationGroup> newLocationGroups = selectionDialog.getSelectedElements();
			
			
			// Example: old groups {A, B} and selection {B, C} give one remove from A here and one
			// add to C below; B is untouched.
			for (LocationGroup oldLocationGroup : oldLocationGroups) {
				if (!newLocationGroups.contains(oldLocationGroup))
					cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(), 
						oldLocationGroup, 
						DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS,
						location));
			}
			
			for (LocationGroup newLocationGroup : newLocationGroups) {
				if (!oldLocationGroups.contains(newLocationGroup))
					cc.append(AddCommand.create(CommandsManager.getEditingDomain(), 
							newLocationGroup,
							DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, 
							location));
			}
			
			
			// An empty command is not executed, so confirming an unchanged selection leaves the
			// command stack as it was.
			if (!cc.isEmpty())
				CommandsManager.getEditingDomain().getCommandStack().execute(cc);
			}
	}
	
	/**
	 * Returns the groups whose location lists contain this location, in scenario order. A null
	 * location or one not attached to a scenario yields an empty immutable list.
	 */
	private List<LocationGroup> getLocationGroups(Location location) {
		if (location == null)
			return List.of();
		Scenario scenario = location.getScenario();
		if (scenario == null)
			return List.of();
		return scenario.getLocationGroups().stream()
				.filter(x -> x.getLocations().contains(location))
				.toList();
	}
	
	/**
	 * Joins group names with ", ", e.g. groups named North and Export give "North, Export".
	 */
	private String getLocationGroupsString(List<LocationGroup> locationGroups) {
		return locationGroups.stream()
				.map(NameableObject::getName)
				.collect(Collectors.joining(", "));
	}
}

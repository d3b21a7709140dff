/*
 * Shows and edits a scenario's links as table rows, and lets subclasses pick the concrete link
 * type and how new rows are made. fillSettingForPage wires the page in order: base settings first,
 * then the subclass's new-object creator, copy and update rules, and a deferred action that adds
 * the columns, event subscriptions and context menu once the table exists. Edits go as EMF
 * commands through the editing domain's command stack, so they can be undone. The toolbar add
 * button and the link-group editor check scenario state first and report any problem in a message
 * box instead of changing data.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import static com.quanotec.randomdatamodel.RandomdatamodelPackage.Literals.*;
import static com.quanotec.supplychaintwin.common.localization.Messages.messages;
import static com.quanotec.utils.format.Formats.getDefaultFormats;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toList;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.ui.dialogs.DistributionDialogTooltip;
import com.quanotec.desktop.ui.dialogs.DistributionDialogTooltipFactory;
import com.quanotec.desktop.ui.dialogs.EMFDistributionDialog;
import com.quanotec.desktop.ui.dialogs.MultiSelectionDialog;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.TableViewerColumnDescriptor;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.geometry.GeometryUtil;
import com.quanotec.geometry.Point;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.dialogs.CreateLinksFromDcToCustomerDialog;
import com.quanotec.supplychaintwin.application.dialogs.UnplannedUnavailabilityDialog;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.parts.editor.tables.common.TablePage;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.utils.DialogUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DistanceUnit;
import com.quanotec.supplychaintwin.datamodel.IdentifierObject;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * T narrows the rows to a Link subtype; the column hooks below are protected so subclasses can
 * swap or extend single columns.
 */
public abstract class LinksPageAbstract<T extends Link> extends TablePage<T> {

	/**
	 * Supplies the colours and the allowed values for the mode column, and is passed on to the
	 * dialog that creates customer links.
	 */
	private ITransportationModeManager transportationModeManager;

	protected LinksPageAbstract(AbstractTablePart tablePart, ITransportationModeManager transportationModeManager) {
		// Binds the page to the scenario's links feature and the links tree element.
		super(tablePart, DatamodelPackage.Literals.SCENARIO__LINKS, TreeElementType.LINKS, false, true);
		this.transportationModeManager = transportationModeManager;
	}

	@Override
	protected void initializeToolBarItems(ToolBar toolBar) {
		super.initializeToolBarItems(toolBar);
		// The extra toolbar button runs createLinks, which checks the scenario before it opens any
		// dialog.
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.ADD, "", () -> createLinks())
				.setText(messages().LINK_CUSTOMERS_TO_DCS);
	}

	/**
	 * Called from fillSettingForPage right after the base settings, so an override can rely on
	 * them being in place.
	 */
	protected abstract void installNewObjectCreator();

	@Override
	protected void fillSettingForPage(Composite parent, boolean checkbox) {
		super.fillSettingForPage(parent, checkbox);
		installNewObjectCreator();
		// When a link is copied, the copy joins every group that holds the original: one
		// AddCommand per group, so an original in groups A and B yields two commands and ungrouped
		// links yield none.
		setCopyPostProcessor((oldLink, newLink) -> dataBindings.scenarioObservable.getValue().getLinkGroups().stream()
				.filter(group -> group.getLinks().contains(oldLink))
				.map(group -> AddCommand.create(CommandsManager.getEditingDomain(), group,
						DatamodelPackage.Literals.LINK_GROUP__LINKS, newLink))
				.collect(toList()));
		setCascadeRemoveObjects(true);
		// Changes to these features are registered for automatic row updates.
		addAutoUpdateFeatures(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID,
				DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME, DatamodelPackage.Literals.LINK__SOURCE_LOCATION,
				DatamodelPackage.Literals.LINK__DEST_LOCATION, DatamodelPackage.Literals.LINK__MODE,
				DatamodelPackage.Literals.LINK__LEAD_TIME);
		// The columns are added only after the table is created, and the order of the column calls
		// below is the on-screen column order.
		addAdditionalsActionAfterCreateTable(tableView -> {

			// Identifier and name reject empty text through the validation strategy.
			tableView.column(IdentifierObject::getID).width(120).name(messages().IDENTIFICATOR)
					.tooltip(messages().tooltip_LINKS_IDENTIFIER)
					.emfTextEditor().feature(DatamodelPackage.Literals.IDENTIFIER_OBJECT__ID)
					.strategy(ValidationStrategies.stringIsNotEmpty()).build();
			tableView.column(NameableObject::getName).width(120).name(messages().NAME)
					.tooltip(messages().tooltip_LINKS_NAME)
					.emfTextEditor().feature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
					.strategy(ValidationStrategies.stringIsNotEmpty()).build();

			// Source and destination cells show the location's name and are edited in an
			// auto-complete combo over the scenario locations, sorted by name.
			tableView.column(Link::getSourceLocation).width(120).name(Messages.messages().obj_LINK_col_SOURCE_LOCATION)
					.format(NameableObject::getName).tooltip(Messages.messages().tooltip_LINKS_SOURCE_LOCATION)
					.emfAutoCompleteComboEditor().elements(dataBindings.locationsObservable).feature(DatamodelPackage.Literals.LINK__SOURCE_LOCATION)
					.nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME).comparator(Comparator.comparing(loc -> loc.getName())).build();
			tableView.column(Link::getDestLocation).name(Messages.messages().obj_LINK_col_DEST_LOCATION).width(120)
					.format(NameableObject::getName).tooltip(Messages.messages().tooltip_LINKS_DEST_LOCATION)
					.emfAutoCompleteComboEditor().elements(dataBindings.locationsObservable).feature(DatamodelPackage.Literals.LINK__DEST_LOCATION)
					.nameFeature(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME).comparator(Comparator.comparing(loc -> loc.getName())).build();

			// Overridable hooks: a subclass can replace these columns without rebuilding the rest.
			addTransportationModeColumn(tableView);
			addDirectDistanceColumn(tableView);
			addTransportationTimeDistributionColumns(tableView, parent);
			 

			// Planned lead time takes any double and is shown with two decimals.
			tableView.column(Link::getPlannedLeadTime).width(120)
					.name(Messages.messages().obj_LINK_col_PLANNED_LEAD_TIME)
					.tooltip(Messages.messages().tooltip_LINKS_PLANNED_LEAD_TIME).format(getDefaultFormats()::twoDecimals)
					.emfTextEditor().feature(DatamodelPackage.Literals.LINK__PLANNED_LEAD_TIME)
					.strategy(ValidationStrategies.doubleAny()).build();
			
			 // Distances
			 tableView.column(Link::getDistance).name(messages().DISTANCE)
					 .tooltip(messages().tooltip_LINKS_DISTANCE)
					 .width(120)
					 .format(getDefaultFormats()::twoDecimals)
					 .emfTextEditor().feature(DatamodelPackage.Literals.LINK__DISTANCE)
					 .strategy(ValidationStrategies.doubleAny()).build();
				
			 //distance units
			 tableView.column(Link::getDistanceUnit).name(Messages.messages().obj_TRANSPORTATION_COST_RECORD_col_DISTANCE_UNIT)
					  .width(120).format(ToStringConverters::getDistanceUnitStr)
					  .tooltip(Messages.messages().tooltip_LINKS_DISTANCE_UNIT)
					  .emfEnumComboEditor()
					  .elements(DistanceUnit.values())
					  .feature(DatamodelPackage.Literals.LINK__DISTANCE_UNIT)
					  .format(mode -> mode == null ? "" : mode.getLiteral()).build();

			// Link groups column
			tableView.column(this::getLinkGroups).width(240).name(Messages.messages().obj_LINK_col_LINK_GROUPS).tooltip(Messages.messages().tooltip_LINKS_LINK_GROUPS)
					.format(this::getLinkGroupsString).backgroundColor((x, y) -> EDITABLE_CELL_BACKGROUND)
					.fontColor(EDITABLE_CELL_FOREGROUND).buttonActionEditor()
					.handler(link -> selectGroupsDialog(link, parent)).build();
			
			addUnavailabilityColumns(tableView);

			// Only the rows named in the event are redrawn: the payload's first element lists the
			// changed objects, and the cast assumes that Pair shape.
			eventBroker.subscribe("LCM_LINK_GROUP_CHANGE_LINK_LIST", event -> {
				Pair<List<Object>, LinkGroup> pair = (Pair<List<Object>, LinkGroup>) event.getProperty(IEventBroker.DATA);
				pair.first.forEach(object -> tableView.update(object, null));
			});
			// A group state change redraws the whole page, not just the affected rows.
			eventBroker.subscribe("LCM_LINK_GROUP_CHANGE_STATE", event -> refresh());

			tableView.addContextMenuHandler(context -> {
				// The selection is read when the menu is built, and the rename item is added only
				// when at least one link is selected.
				List<Link> listSelectedObjects = ((StructuredSelection) tableView.getSelection()).toList();
				if(!listSelectedObjects.isEmpty()) {
					MenuItem item  = new MenuItem(context.menu(),SWT.NONE);
					item.setText(Messages.messages().SET_NAME_AS_SOURCE_DEST);
					item.addListener(SWT.Selection, event -> {
						// All renames go in one compound command, so a single undo reverts the
						// whole batch.
						CompoundCommand command = new CompoundCommand();
						for(Link lnk : listSelectedObjects) {
							Location source = lnk.getSourceLocation();
							Location dest = lnk.getDestLocation();
							// Source "Berlin" and destination "Paris" give "Berlin -> Paris"; a
							// missing source gives " -> Paris", because getName turns null into
							// "".
							String newName = getName(source)+" -> "+getName(dest);
							command.append(SetCommand.create(CommandsManager.getEditingDomain(), lnk, DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME, newName));
						}
						CommandsManager.getEditingDomain().getCommandStack().execute(command);
						refresh();
					});
				}
			});
		});
	}

	/**
	 * Method for below overriding in extended page
	 */
	protected void addTransportationModeColumn(TableView<T> tableView) {
		// The cell background is the mode's colour, brightened; the combo lists the manager's
		// modes and shows each value as it is.
		tableView.column(Link::getMode).width(120).name(Messages.messages().obj_LINK_col_TRANSPORTATION_MODE)
				.tooltip(Messages.messages().tooltip_LINKS_TRANSPORTATION_MODE)
				.backgroundColor(link -> transportationModeManager.getLinkColor(link.getMode()).brighter())
				.emfEnumComboEditor()
				.elements(transportationModeManager.getModes())
				.feature(DatamodelPackage.Literals.LINK__MODE)
				.format(m -> m).build();
	}

	/**
	 * data for column binds in extended page for correct updates
	 *
	 * @return the descriptor of the added column
	 */
	protected TableViewerColumnDescriptor<T, Double> addDirectDistanceColumn(TableView<T> tableView) {
		// A read-only computed column showing great-circle kilometres with no decimals; the
		// returned descriptor lets subclasses bind it for updates.
		return tableView.addColumn(messages().DIRECT_DISTANCE_KM, 150, LinksPageAbstract.this::getDistance,
				getDefaultFormats()::noDecimals)
				.setToolTipText(messages().tooltip_LINKS_DIRECT_DISTANCE);
	}

	protected void addTransportationTimeDistributionColumns(TableView<T> tableView, Composite parent) {
		// Shows the lead time distribution's name, or "Undefined" when none is set; the button
		// opens a dialog that edits LINK__LEAD_TIME on that link, with per-parameter tooltips.
		tableView.column(Link::getLeadTime).name(messages().obj_LINK_col_LEAD_TIME)
				.width(200).tooltip(messages().tooltip_LINKS_LEAD_TIME_DAYS).format(distribution -> distribution != null
						? distribution.getName()
						: "Undefined")
				.backgroundColor((x, y) -> EDITABLE_CELL_BACKGROUND).fontColor(EDITABLE_CELL_FOREGROUND).buttonActionEditor()
				.handler(link -> new EMFDistributionDialog(parent.getShell(),
						link,
						DatamodelPackage.Literals.LINK__LEAD_TIME,
						createLeadTimeColumnTooltip()
						).open()
				).build();
	}

	protected void addUnavailabilityColumns(TableView<T> tableView) {
		// Both unavailability columns use the link itself as the cell value, so format and handler
		// can read the whole link; planned entries also need the link's scenario to build their
		// text.
		tableView.column(link -> link).width(240).name(Messages.messages().obj_LINK_col_PLANNED_UNAVAILABILITY)
				.tooltip(Messages.messages().tooltip_LINKS_PLANNED_UNAVAILABILITY)
				.format(link -> ToStringConverters.getPlannedUnavailabilitiesByString(link.getPlannedUnavailabilities(),
						link.getScenario()))
				.buttonActionEditor()
				.handler(link -> DialogUtils.openPlannedUnavailabilityDialog(link,tableView.getTable().getShell()))
				.build();

		// Unplanned unavailabilities are edited in their own dialog rather than through
		// DialogUtils.
		tableView.column(l -> l).width(240).name(Messages.messages().obj_LINK_col_UNPLANNED_UNAVAILABILITY)
				.format(link -> ToStringConverters.getUnplannedUnavailabilitiesByString(link.getUnplannedUnavailabilities()))
				.tooltip(Messages.messages().tooltip_LINKS_UNPLANNED_UNAVAILABILITY)
				.buttonActionEditor()
				.handler(link -> new UnplannedUnavailabilityDialog(link,tableView.getTable().getShell()) .open())
				.build();
	}

	protected DistributionDialogTooltip createLeadTimeColumnTooltip() {
		// Adds one tooltip for each parameter of each distribution kind the lead time dialog can
		// edit; subclasses may override this to change the texts.
		return DistributionDialogTooltipFactory.createDefaultTooltip()
				.setToolTipForFeature(CONSTANT__VALUE, messages().tooltip_DISTRIBUTION_CONSTANT_VALUE)
				.setToolTipForFeature(NORMAL_DISTRIBUTION__MEAN, messages().tooltip_DISTRIBUTION_NORMAL_DISTRIBUTION_MEAN)
				.setToolTipForFeature(NORMAL_DISTRIBUTION__SIGMA, messages().tooltip_DISTRIBUTION_NORMAL_DISTRIBUTION_SIGMA)
				.setToolTipForFeature(TRUNCATED_NORMAL_DISTRIBUTION__MIN, messages().tooltip_DISTRIBUTION_TRUNCATED_NORMAL_DISTRIBUTION_MIN)
				.setToolTipForFeature(TRUNCATED_NORMAL_DISTRIBUTION__MAX, messages().tooltip_DISTRIBUTION_TRUNCATED_NORMAL_DISTRIBUTION_MAX)
				.setToolTipForFeature(UNIFORM_DISTRIBUTION__MIN, messages().tooltip_DISTRIBUTION_UNIFORM_DISTRIBUTION_MIN)
				.setToolTipForFeature(UNIFORM_DISTRIBUTION__MAX, messages().tooltip_DISTRIBUTION_UNIFORM_DISTRIBUTION_MAX)
				.setToolTipForFeature(TRIANGULAR_DISTRIBUTION__MIN, messages().tooltip_DISTRIBUTION_TRIANGULAR_DISTRIBUTION_MIN)
				.setToolTipForFeature(TRIANGULAR_DISTRIBUTION__LIKELY, messages().tooltip_DISTRIBUTION_TRIANGULAR_DISTRIBUTION__LIKELY)
				.setToolTipForFeature(TRIANGULAR_DISTRIBUTION__MAX, messages().tooltip_DISTRIBUTION_TRIANGULAR_DISTRIBUTION_MAX)
				.setToolTipForFeature(EXPONENTIAL_DISTRIBUTION__MEAN, messages().tooltip_DISTRIBUTION_EXPONENTIAL_DISTRIBUTION_MEAN)
				;
	}

	private String getName(Location loc) {
		// Null-safe name lookup, so the rename text never contains "null".
		if (loc == null)
			return "";
		return loc.getName() == null ? "" : loc.getName();
	}

	private void selectGroupsDialog(Link link, Composite parent) {
		// With no groups in the scenario there is nothing to choose from, so an info box is shown
		// and nothing changes.
		if (dataBindings.scenarioObservable.getValue().getLinkGroups().isEmpty()) {
			MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_INFORMATION | SWT.OK, "", Messages.messages().NO_LINK_GROUPS);
			return;
		}
		// The dialog lists all scenario groups and preselects the groups that already hold the
		// link; its title names the link's ID and, when set, its endpoints.
		MultiSelectionDialog<LinkGroup> selectionDialog = new MultiSelectionDialog<LinkGroup>(parent.getShell(),
				dataBindings.linkGroupsObservable, getLinkGroups(link),
				dialogTableView -> dialogTableView.column(NameableObject::getName).name("Group")
						.width(200).tooltip(Messages.messages().tooltip_LINKS_GROUP),
				String.format(Messages.messages().SELECT_GROUPS_FOR_LINK_FORMAT, link.getID(),
				(link.getSourceLocation() == null) ? "" : Messages.messages().FROM + " " + link.getSourceLocation().getName(),
				(link.getDestLocation()==null) ? "" : Messages.messages().TO + " " + link.getDestLocation().getName()), "");
		int result = selectionDialog.open();

		// Cancel leaves the group membership untouched.
		if (result != Window.OK) {
			return;
		}

		CompoundCommand cc = new CompoundCommand();

		// Membership is worked out again after the dialog closes, then compared with the
		// selection: with old {A, B} and new {B, C}, the link is removed from A, added to C, and B
		// is left alone.
		List<LinkGroup> oldLinkGroups = getLinkGroups(link);
		List<LinkGroup> newLinkGroups = selectionDialog.getSelectedElements();

		for (LinkGroup oldLinksGroup : oldLinkGroups) {
			if (!newLinkGroups.contains(oldLinksGroup)) {
				cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(), oldLinksGroup,
						DatamodelPackage.Literals.LINK_GROUP__LINKS, link));
			}
		}

		for (LinkGroup newLinksGroup : newLinkGroups) {
			if (!oldLinkGroups.contains(newLinksGroup)) {
				cc.append(AddCommand.create(CommandsManager.getEditingDomain(), newLinksGroup,
						DatamodelPackage.Literals.LINK_GROUP__LINKS, link));
			}
		}

		// An empty compound command is not run, so an unchanged selection adds nothing to the undo
		// history.
		if (!cc.isEmpty()) {
			CommandsManager.getEditingDomain().getCommandStack().execute(cc);
		}
	}

	private List<LinkGroup> getLinkGroups(Link link) {
		// Finds the groups by scanning every group of the link's own scenario for the link, so the
		// cost grows with the number of groups times their sizes.
		return link.getScenario().getLinkGroups().stream().filter(linkGroup -> linkGroup.getLinks().contains(link))
				.collect(toList());
	}

	private String getLinkGroupsString(List<LinkGroup> linkGroups) {
		// An empty list gives an empty string.
		return linkGroups.stream().map(NameableObject::getName).collect(joining(", ")); //$NON-NLS-1$
	}

	private Double getDistance(Link link) {
		// Both endpoints are needed; otherwise NaN is returned. Points take longitude first, and
		// the metre result is divided by 1000, so 12,500 m becomes 12.5 km.
		if (link.getSourceLocation() != null && link.getDestLocation() != null) {
			return GeometryUtil.distanceBetweenLonLatsMeters(
					new Point(link.getSourceLocation().getLongitude(), link.getSourceLocation().getLatitude()),
					new Point(link.getDestLocation().getLongitude(), link.getDestLocation().getLatitude())) / 1000;
		} else {
			return Double.NaN;
		}
	}

	private void createLinks() {
		// Checks run in order (no customers, every customer already linked, no DCs), and only the
		// first failing check is reported.
		String message = "";
		boolean createLinks = true;
		Scenario scenario = dataBindings.scenarioObservable.getValue();

		// Computed before the checks; when there are no customers the list is empty, but the
		// no-customer check comes first, so the matching message is still shown.
		List<Location> customersWithoutLink = getCustomersWithoutLink();
		if (scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.CUSTOMER).findAny().isEmpty()) {
			message = messages().NO_CUSTOMERS;
			createLinks = false;
		} else if (customersWithoutLink.isEmpty()) {
			message = messages().ALL_CUSTOMERS_ALREADY_HAVE_AN_UPSTREAM_LINK;
			createLinks = false;
		} else if (scenario.getLocations().stream().filter(loc -> loc.getType() == LocationType.DC).findAny()
				.isEmpty()) {
			message = messages().NO_DCS_HAVE_BEEN_ADDED_ADD_SOME_DCS_FIRST;
			createLinks = false;
		}
		if (!createLinks) {
			MessageBoxFactory.createMessageBox(new Shell(), SWT.ICON_INFORMATION | SWT.OK, PlatformMessages.messages().APPLICATION_NAME,
					message);
			return;
		}
		// The dialog gets only the customers without an upstream link, and does the creation
		// itself.
		CreateLinksFromDcToCustomerDialog dialog = new CreateLinksFromDcToCustomerDialog(new Shell(), scenario,
				customersWithoutLink, eventBroker, cityDirectory, transportationModeManager);
		dialog.open();
	}

	/**
	 * A customer counts as linked when some link has both endpoints set and points at that exact
	 * object (identity, not equality). A link with a null source doesn't count, so its destination
	 * customer is still offered.
	 */
	private List<Location> getCustomersWithoutLink() {
		Scenario scenario = dataBindings.scenarioObservable.getValue();
		List<Location> customers = scenario.getLocations().stream()
				.filter(loc -> loc.getType() == LocationType.CUSTOMER).collect(Collectors.toList());
		List<Location> customersWithoutLink = new ArrayList<Location>();
		for (Location cus : customers) {
			boolean existUpstreamLink = false;
			for (Link link : scenario.getLinks()) {
				if (link.getSourceLocation() != null && link.getDestLocation() != null) {
					if (link.getDestLocation() == cus) {
						existUpstreamLink = true;
						// One matching link is enough, so the scan of links stops here for this
						// customer.
						break;						
					}
				}
			}
			if (!existUpstreamLink) {
				customersWithoutLink.add(cus);
			}
		}
		return customersWithoutLink;
	}

}

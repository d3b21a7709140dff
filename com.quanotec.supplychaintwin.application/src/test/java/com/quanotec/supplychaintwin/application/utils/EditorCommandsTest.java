/*
 * Checks that editor changes to a scenario go through the shared EMF command stack and can be
 * undone step by step. Before each test a new editing domain with its own BasicCommandStack is
 * installed in CommandsManager, and the test keeps a handle on that stack. The first test adds and
 * removes rows through a table over an observable list of the scenario's locations. The second
 * checks the ids given to new and copied objects. The third runs removal and replacement commands
 * against a recording event broker and checks the model, the events sent and undo.
 */
package com.quanotec.supplychaintwin.application.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.TestEventBroker;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The editor's changes of the scenario (the rule, group and cascade edits): made undoable, one per step. */
class EditorCommandsTest {
	/**
	 * Factory used to build every model object in these tests.
	 */
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;
	/**
	 * JUnit 5 creates a new test instance for each test method by default, so every test starts
	 * from an empty scenario.
	 */
	private final Scenario scenario = F.createScenario();
	private CommandStack stack;

	@BeforeEach
	void newUndoStack() {
		// CommandsManager holds the domain statically. Replacing it before each test keeps
		// commands from earlier tests off the stack, so the undo calls below can only reach this
		// test's own commands.
		CommandsManager.setEditingDomain(new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack()));
		stack = CommandsManager.getEditingDomain().getCommandStack();
	}

	@Test
	void rowsAddedAndRemovedInATableAreUndoneOneByOne() {
		Display display = Display.getDefault();
		// The observable list and the viewer content provider need a default realm. runWithDefault
		// makes the display realm the default only while the lambda runs, so the whole test body
		// stays inside it.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			Shell shell = new Shell(display);
			// a table of the scenario's list as the editor's pages make it
			IObservableList<Location> locations = EMFProperties.<Location>list(DatamodelPackage.Literals.SCENARIO__LOCATIONS).observe(scenario);
			TableView<Location> table = new TableView<>(shell, locations);
			table.setContentProvider(new ObservableListContentProvider<>());
			table.setInput(locations);
			// Each call adds a new location to the scenario. The second one ends up at index 1,
			// which the next line records so undo can be checked against it.
			Utils.addObject(table, F::createLocation, scenario, null);
			Utils.addObject(table, F::createLocation, scenario, null);
			Location second = scenario.getLocations().get(1);
			// The removal leaves one location. The undo steps below show that the removed row is
			// the second location.
			Utils.removeObject(table, null);
			assertEquals(1, scenario.getLocations().size());

			// Three undos reverse the three edits in reverse order: first the removal, which puts
			// the second location back at index 1, then the second add, then the first. This shows
			// that each add and each remove is a separate entry on the stack.
			stack.undo();
			assertEquals(second, scenario.getLocations().get(1));
			stack.undo();
			assertEquals(1, scenario.getLocations().size());
			stack.undo();
			assertTrue(scenario.getLocations().isEmpty());
			shell.dispose();
		});
	}

	@Test
	void newNamedObjectsAndCopiesGetIdsNotUsedYet() {
		// create adds the object to the scenario at once, as the lists checked below show. The
		// first location's id is then set by hand to "Customer 7", so the next create has to
		// choose a number that is not yet in use.
		CommandFactory.create(scenario, "Customer", "Customer", F::createLocation, true);
		scenario.getLocations().get(0).setID("Customer 7");
		// With "Customer 7" already taken, the new object gets "Customer 8" as both its id and its
		// name.
		AddCommand<Location> added = CommandFactory.create(scenario, "Customer", "Customer", F::createLocation, true);
		assertEquals("Customer 8", added.getObject().getID());
		assertEquals("Customer 8", added.getObject().getName());

		CompoundCommand copyWithItsEdits = new CompoundCommand();
		// The copy is only built here. It is applied when the compound command runs on the stack.
		// The expected list shows it lands right after its original, with the id "Customer 7-1".
		AddCommand<Location> copy = CommandFactory.copy(scenario.getLocations().get(0), 0, true, false);
		copyWithItsEdits.append(copy);
		stack.execute(copyWithItsEdits);
		assertEquals(List.of("Customer 7", "Customer 7-1", "Customer 8"), scenario.getLocations().stream().map(Location::getID).toList());
		// A single undo reverses the whole compound, which removes only the copy and leaves both
		// "Customer" locations in place.
		stack.undo();
		assertEquals(List.of("Customer 7", "Customer 8"), scenario.getLocations().stream().map(Location::getID).toList());
	}

	@Test
	void cascadeRemovalsAndGroupEditsRefreshTheViewsOnceAndUndoAsOneStep() {
		// Start state: a, b and c are in the scenario, the group holds a and c, and the selection
		// points at a, which is about to be removed.
		Location a = F.createLocation(), b = F.createLocation(), c = F.createLocation();
		scenario.getLocations().addAll(List.of(a, b, c));
		LocationGroup group = F.createLocationGroup();
		group.getLocations().addAll(List.of(a, c));
		scenario.getLocationGroups().add(group);
		scenario.setSelectedLocation(a);
		// The test broker records each event it is sent in its sent list, as "TOPIC=value"
		// strings.
		TestEventBroker broker = new TestEventBroker();

		// Map from owner object to reference to the objects to remove, so that a single command
		// removes a and b from the scenario and also removes a from the group.
		Map<EObject, Map<EReference, Set<EObject>>> toRemove = Map.of(
				scenario, Map.of(DatamodelPackage.Literals.SCENARIO__LOCATIONS, Set.of(a, b)),
				group, Map.of(DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, Set.of(a)));
		// Edits that must run together with the removal. Here the selected location is cleared,
		// because it still points at a.
		CompoundCommand clearReferences = new CompoundCommand();
		clearReferences.append(SetCommand.create(CommandsManager.getEditingDomain(), scenario,
				DatamodelPackage.Literals.SCENARIO__SELECTED_LOCATION, null));
		stack.execute(new RemoveObjectsCommand(broker, toRemove, clearReferences));
		assertEquals(List.of(c), scenario.getLocations());
		assertEquals(List.of(c), group.getLocations());
		assertEquals(null, scenario.getSelectedLocation());
		// However many objects are removed, the views get one restriction-on/off pair and then one
		// UPDATE.
		assertEquals(List.of("UPDATE_RESTRICTION=true", "UPDATE_RESTRICTION=false", "UPDATE=null"), broker.sent);
		// One undo restores the original order in both lists and the selection, so the removal and
		// the cleared reference form a single stack entry.
		stack.undo();
		assertEquals(List.of(a, b, c), scenario.getLocations());
		assertEquals(List.of(a, c), group.getLocations());
		assertEquals(a, scenario.getSelectedLocation());
		// the removal runs too when no other change comes with it (an empty compound, as the tables hand it)
		stack.execute(new RemoveObjectsCommand(broker, Map.of(scenario, Map.of(DatamodelPackage.Literals.SCENARIO__LOCATIONS, Set.of(b))),
				new CompoundCommand()));
		// Removing b with an empty compound leaves a and c. The undo that follows puts b back
		// between them.
		assertEquals(List.of(a, c), scenario.getLocations());
		stack.undo();
		assertEquals(List.of(a, b, c), scenario.getLocations());

		// Clearing the recorded events means the next assertion sees only what the replacement
		// sends.
		broker.sent.clear();
		// Replaces the group's contents with b alone. With the last argument false, the broker
		// receives no event.
		stack.execute(new ReplaceObjectsCommand(broker, group, DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, List.of(b), false));
		assertEquals(List.of(b), group.getLocations());
		assertEquals(List.of(), broker.sent);
		stack.undo();
		// After undo the group holds a and c again, in their original order.
		assertEquals(List.of(a, c), group.getLocations());
	}
}

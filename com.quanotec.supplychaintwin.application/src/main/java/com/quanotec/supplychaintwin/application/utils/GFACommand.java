package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * In general this class is an analog of CompoundCommand. Except that it is possible to use Function with scenario that returns
 * Map<EReference, List<? extends EObject>> as objects for adding, and for redo and undo we add and remove these objects.
 */
public class GFACommand extends CompoundCommand {
	private Scenario scenario;
	private Map<EReference, List<? extends EObject>> objectsForAdd = new HashMap<>();
	private Map<EReference, List<? extends EObject>> objectsForRemove = new HashMap<>();
	private Function<Scenario, Map<EReference, List<? extends EObject>>> additionalActionAfterAddObjects;
	/** additional objects returned by additionalActionAfterAddObjects */
	private Map<EReference, List<? extends EObject>> additionalAddObjects;

	public GFACommand(Scenario scenario, Map<EReference, List<? extends EObject>> objectsForAdd, Map<EReference, List<? extends EObject>> objectsForRemove,
			Function<Scenario, Map<EReference, List<? extends EObject>>> additionalActionAfterAddObjects) {
		this.scenario = scenario;
		this.objectsForAdd = objectsForAdd;
		this.objectsForRemove = objectsForRemove;
		this.additionalActionAfterAddObjects = additionalActionAfterAddObjects;
	}

	/** add and remove objects in the scenario's {@link EReference}s */
	@Override
	public void execute() {
		objectsForAdd.forEach((key, value) -> ((EList<EObject>) scenario.eGet(key)).addAll(value));
		// The function runs on every execute, including redo, after the additions and before the
		// removals. Its result replaces the previous one.
		additionalAddObjects = additionalActionAfterAddObjects.apply(scenario);
		// Removals come after additions, so an object listed in both maps ends up removed.
		objectsForRemove.forEach((key, value) -> ((EList<EObject>) scenario.eGet(key)).removeAll(value));
		additionalAddObjects.forEach((key, value) -> ((EList<EObject>) scenario.eGet(key)).addAll(value));
	}

	/** remove added objects and restore removed ones */
	@Override
	public void undo() {
		// Valid only after execute, which sets additionalAddObjects. Restored objects are appended
		// at the end, so original list positions are not kept.
		objectsForAdd.forEach((key, value) -> ((EList<EObject>) scenario.eGet(key)).removeAll(value));
		objectsForRemove.forEach((key, value) -> ((EList<EObject>) scenario.eGet(key)).addAll(value));
		additionalAddObjects.forEach((key, value) -> ((EList<EObject>) scenario.eGet(key)).removeAll(value));

	}

	/**
	 * call {@link GFACommand#execute()}.
	 */
	@Override
	public void redo() {
		execute();
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public boolean canUndo() {
		return true;
	}
}

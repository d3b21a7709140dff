// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.commands;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Adds a new object, made by the creator when first needed, to a list the container holds: the given containment
 * reference, or else the first many-valued containment that accepts the object. Undoable through the current domain.
 */
public class AddCommand<T extends EObject> extends AbstractCommand {
	private final EObject container;
	private final EReference reference;
	private final int index;
	private final Supplier<T> creator;
	private T object;
	private Command addCommand;

	public AddCommand(EObject container, Supplier<T> creator) {
		this(container, null, -1, creator);
	}

	/** A negative index adds at the end. */
	public AddCommand(EObject container, EReference reference, int index, Supplier<T> creator) {
		this.container = container;
		this.reference = reference;
		this.index = index;
		this.creator = creator;
	}

	public T getObject() {
		if (object == null)
			object = creator.get();
		return object;
	}

	/** Sets a feature of the new object before it is added. */
	public void set(EStructuralFeature feature, Object value) {
		getObject().eSet(feature, value);
	}

	@Override
	protected boolean prepare() {
		return true;
	}

	@Override
	public void execute() {
		EReference target = reference != null ? reference : container.eClass().getEAllContainments().stream()
				.filter(r -> r.isMany() && r.getEReferenceType().isInstance(getObject())).findFirst().orElseThrow();
		addCommand = org.eclipse.emf.edit.command.AddCommand.create(CommandsManager.getEditingDomain(), container, target,
				getObject(), index < 0 ? CommandParameter.NO_INDEX : index);
		addCommand.canExecute();
		addCommand.execute();
	}

	@Override
	public void undo() {
		addCommand.undo();
	}

	@Override
	public void redo() {
		execute();
	}

	@Override
	public Collection<?> getResult() {
		return List.of(getObject());
	}

	@Override
	public Collection<?> getAffectedObjects() {
		return getResult();
	}
}

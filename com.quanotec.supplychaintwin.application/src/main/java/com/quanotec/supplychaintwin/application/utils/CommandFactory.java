package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.datamodel.NameableObject;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.RemoveCommand;

/**
 * Makes the undoable commands of the editor: adding new objects, copies and removals. Each is executed at once on the
 * current command stack when asked to, or else returned to be put into a bigger command.
 */
public final class CommandFactory {
	/** Finds the objects that refer to an object of the current scenario (set on each scenario load). */
	public static ECrossReferenceAdapter CROSS_REFERENCE_ADAPTER = new ECrossReferenceAdapter();

	private CommandFactory() {
	}

	/** Adds the new object at the end of the container's list that holds objects of its type. */
	public static <T extends EObject> AddCommand<T> create(EObject container, Supplier<? extends T> creator, boolean execute) {
		// An index of -1 means the end of the list.
		return create(container, -1, creator, execute);
	}

	/** Adds the new object at the index (negative: at the end) of the container's list that holds objects of its type. */
	public static <T extends EObject> AddCommand<T> create(EObject container, int index, Supplier<? extends T> creator,
			boolean execute) {
		return run(new AddCommand<T>(container, null, index, creator::get), execute);
	}

	/** Adds the new object with the first free id "idPrefix N", and the name "namePrefix N" when it has a name. */
	public static <T extends EObject> AddCommand<T> create(EObject container, String idPrefix, String namePrefix,
			Supplier<? extends T> creator, boolean execute) {
		// The creator is called here, once. The object must exist to choose its list and set its
		// id before the command is made.
		T object = creator.get();
		// Takes the first many-valued containment whose type accepts the object. Throws
		// NoSuchElementException when the container has none.
		EReference reference = container.eClass().getEAllContainments().stream()
				.filter(r -> r.isMany() && r.getEReferenceType().isInstance(object)).findFirst().orElseThrow();
		EAttribute id = object.eClass().getEIDAttribute();
		// The number follows the last one UniqNamesManager finds for the prefix among the objects
		// already in that list. The id and the name share it.
		long number = UniqNamesManager.getLastNumber((List<EObject>) container.eGet(reference), id, idPrefix) + 1;
		object.eSet(id, idPrefix + " " + number);
		if (object instanceof NameableObject nameable)
			nameable.setName(namePrefix + " " + number);
		return run(new AddCommand<T>(container, reference, -1, () -> object), execute);
	}

	/** Adds a copy of the object at the end of the list that holds it; with uniqueId the copy gets an id not used yet. */
	public static <T extends EObject> AddCommand<T> copy(T original, boolean uniqueId, boolean execute) {
		return copyAt(original, -1, uniqueId, execute);
	}

	/** Adds a copy of the object after the index of the list that holds it. */
	public static <T extends EObject> AddCommand<T> copy(T original, int index, boolean uniqueId, boolean execute) {
		// index + 1 puts the copy right after the original when index is the original's position.
		return copyAt(original, index + 1, uniqueId, execute);
	}

	private static <T extends EObject> AddCommand<T> copyAt(T original, int index, boolean uniqueId, boolean execute) {
		T copy = EcoreUtil.copy(original);
		EAttribute id = copy.eClass().getEIDAttribute();
		// Without uniqueId, an id attribute or an id value, the copy keeps the original's id.
		if (uniqueId && id != null && copy.eGet(id) != null) {
			// Id "A" becomes "A-N" and name "B" becomes "B-N", with the same N.
			String prefix = copy.eGet(id) + "-";
			long number = UniqNamesManager.getLastNumber((List<EObject>) original.eContainer().eGet(original.eContainmentFeature()),
					id, prefix) + 1;
			copy.eSet(id, prefix + number);
			if (copy instanceof NameableObject nameable && nameable.getName() != null)
				nameable.setName(nameable.getName() + "-" + number);
		}
		return run(new AddCommand<T>(original.eContainer(), original.eContainmentFeature(), index, () -> copy), execute);
	}

	/** Removes the object from the list of its container (the objects that refer to it are left as they are). */
	public static Command remove(EObject object, boolean execute) {
		return run(RemoveCommand.create(CommandsManager.getEditingDomain(), object.eContainer(), object.eContainmentFeature(),
				object), execute);
	}

	/**
	 * Executing on the command stack makes the change undoable. Otherwise the command is returned
	 * unexecuted, to be added to a compound command.
	 */
	private static <C extends Command> C run(C command, boolean execute) {
		if (execute)
			CommandsManager.getEditingDomain().getCommandStack().execute(command);
		return command;
	}
}

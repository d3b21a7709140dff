package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.emf.commands.CommandsManager;

import java.util.Map;
import java.util.Set;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.RemoveCommand;

/**
 * Removes objects from the lists that hold or refer to them (owner → list → objects), after the command given (if
 * any and not empty), as one undoable change that refreshes the views once.
 */
public class RemoveObjectsCommand extends BulkChangeCommand {
	public RemoveObjectsCommand(IEventBroker eventBroker, Map<EObject, Map<EReference, Set<EObject>>> objectsToRemove,
			Command command) {
		super(eventBroker);
		// An empty CompoundCommand cannot execute in EMF, so appending one would make this whole
		// command unexecutable.
		if (command != null && !(command instanceof CompoundCommand compound && compound.isEmpty()))
			append(command);
		// One RemoveCommand per owner and list, run after the given command. The order across
		// owners is the maps' iteration order.
		objectsToRemove.forEach((owner, lists) -> lists.forEach((reference, objects) -> append(
				RemoveCommand.create(CommandsManager.getEditingDomain(), owner, reference, objects))));
	}
}

package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.emf.commands.CommandsManager;

import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;

/**
 * Makes the list of the owner hold exactly the objects given (e.g. the products of a group), as one undoable change;
 * with restrictUpdates the views are refreshed once at the end instead of on each change.
 */
public class ReplaceObjectsCommand extends BulkChangeCommand {
	public ReplaceObjectsCommand(IEventBroker eventBroker, EObject owner, EStructuralFeature feature, List<?> objects,
			boolean restrictUpdates) {
		// With no broker, updates are left to the notification of each change.
		super(restrictUpdates ? eventBroker : null);
		// On a many-valued feature, SetCommand replaces the whole list, so objects not given are
		// dropped from it.
		append(SetCommand.create(CommandsManager.getEditingDomain(), owner, feature, objects));
	}
}

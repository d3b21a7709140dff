// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.commands;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;

/** Removes every object the list holds now from it, through the current editing domain. */
public class RemoveCommand extends org.eclipse.emf.edit.command.RemoveCommand {
	public RemoveCommand(EList<?> list) {
		super(CommandsManager.getEditingDomain(), list, new ArrayList<>(list));
	}
}

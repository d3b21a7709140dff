// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.commands;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/** Holds the editing domain (and so the undo stack) the program's edits currently go to. */
public final class CommandsManager {
	private static EditingDomain editingDomain = new AdapterFactoryEditingDomain(
			new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new BasicCommandStack());

	private CommandsManager() {
	}

	public static EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public static void setEditingDomain(EditingDomain domain) {
		editingDomain = domain;
	}
}

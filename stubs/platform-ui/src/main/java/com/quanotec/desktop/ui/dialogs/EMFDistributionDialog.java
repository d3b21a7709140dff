// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import com.quanotec.emf.commands.CommandsManager;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.swt.widgets.Shell;

/** A {@link DistributionDialog} for a distribution feature of an EMF object: OK sets the feature (undoable). */
public class EMFDistributionDialog extends DistributionDialog {
	public EMFDistributionDialog(Shell parentShell, EObject owner, EStructuralFeature feature) {
		this(parentShell, owner, feature, new DistributionDialogTooltip());
	}

	public EMFDistributionDialog(Shell parentShell, EObject owner, EStructuralFeature feature, DistributionDialogTooltip tooltip) {
		super(parentShell, () -> (EObject) owner.eGet(feature), d -> CommandsManager.getEditingDomain().getCommandStack()
				.execute(SetCommand.create(CommandsManager.getEditingDomain(), owner, feature, d)), (EClass) feature.getEType(), tooltip);
	}
}

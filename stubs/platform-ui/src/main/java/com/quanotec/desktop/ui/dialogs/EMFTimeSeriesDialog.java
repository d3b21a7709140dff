// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import com.quanotec.emf.commands.CommandsManager;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.swt.widgets.Shell;

/** Edits the time series a feature of an EMF object holds; OK sets the feature (undoable). */
public class EMFTimeSeriesDialog extends AbstractTimeSeriesDialog {
	private final EObject owner;
	private final EStructuralFeature feature;

	public EMFTimeSeriesDialog(Shell parentShell, EObject owner, EStructuralFeature feature) {
		super(parentShell, (EObject) owner.eGet(feature), (EClass) feature.getEType());
		this.owner = owner;
		this.feature = feature;
	}

	@Override
	protected void apply(EObject timeSeries) {
		CommandsManager.getEditingDomain().getCommandStack()
				.execute(SetCommand.create(CommandsManager.getEditingDomain(), owner, feature, timeSeries));
	}
}

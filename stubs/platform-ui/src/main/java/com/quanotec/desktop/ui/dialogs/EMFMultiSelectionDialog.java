// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.emf.commands.CommandsManager;

import java.util.List;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.widgets.Shell;

/** A {@link MultiSelectionDialog} for a list feature of an EMF object: OK sets the feature to the checked elements (undoable). */
public class EMFMultiSelectionDialog<T> extends MultiSelectionDialog<T> {
	private final EObject owner;
	private final EStructuralFeature feature;

	@SuppressWarnings("unchecked")
	public EMFMultiSelectionDialog(Shell parentShell, List<T> elements, EObject owner, EStructuralFeature feature,
			Consumer<TableView<T>> columnsCreator) {
		super(parentShell, elements, (List<T>) owner.eGet(feature), columnsCreator, messages().SELECT_ELEMENTS, "");
		this.owner = owner;
		this.feature = feature;
	}

	@Override
	protected void okPressed() {
		super.okPressed();
		if (!getSelectedElements().equals(owner.eGet(feature))) {
			EditingDomain domain = CommandsManager.getEditingDomain();
			domain.getCommandStack().execute(SetCommand.create(domain, owner, feature, getSelectedElements()));
		}
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import static com.quanotec.localization.PlatformMessages.messages;

import com.quanotec.desktop.utils.PlatformImages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/** The platform's dialog with a title area: the window is named after the application and shows its icon. */
public class AmalgamaTitleAreaDialog extends TitleAreaDialog {
	public AmalgamaTitleAreaDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(messages().APPLICATION_NAME);
		if (PlatformImages.TITLE_ICON != null)
			shell.setImage(PlatformImages.TITLE_ICON);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, messages().button_ok, true);
		createButton(parent, IDialogConstants.CANCEL_ID, messages().button_cancel, false);
	}
}

package com.quanotec.supplychaintwin.application.utils;

import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public final class MessageBoxFactory {
	private MessageBoxFactory() {
	}

	/** Opens a message box of the SWT style and returns the id of the button the user pressed (e.g. SWT.OK). */
	public static int createMessageBox(Shell shell, int style, String title, String message) {
		MessageBox messageBox = new MessageBox(shell, style);
		messageBox.setText(title);
		messageBox.setMessage(message);
		// Blocks until the user closes the box. The style decides which buttons, and so which ids,
		// can come back.
		return messageBox.open();
	}
}

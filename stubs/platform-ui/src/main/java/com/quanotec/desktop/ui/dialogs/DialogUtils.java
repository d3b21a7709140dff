// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.ui.dialogs;

import java.io.File;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/** The file dialogs of the program. */
public final class DialogUtils {
	private DialogUtils() {
	}

	/** Asks for a file to open among those matching the extensions (e.g. "*.xlsx;*.zip"), then runs the action on it. */
	public static void showOpenFileDialog(Shell shell, Consumer<String> action, String[] extensions) {
		show(shell, SWT.OPEN, action, extensions);
	}

	/** Asks for a file to save to (confirming an overwrite), then runs the action on it. */
	public static void showSaveFileDialog(Shell shell, Consumer<String> action, String[] extensions) {
		show(shell, SWT.SAVE, action, extensions);
	}

	private static void show(Shell shell, int style, Consumer<String> action, String[] extensions) {
		FileDialog dialog = new FileDialog(shell, style);
		dialog.setFilterExtensions(extensions);
		dialog.setOverwrite(true);
		String path = dialog.open();
		int filter = dialog.getFilterIndex();
		if (path != null && style == SWT.SAVE && filter >= 0 && !new File(path).getName().contains(".") && extensions[filter].startsWith("*."))
			path += extensions[filter].substring(1).split(";")[0];
		if (path != null)
			action.accept(path);
	}
}

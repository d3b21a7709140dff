// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.updater;

import static com.quanotec.localization.PlatformMessages.messages;

import java.net.HttpURLConnection;
import java.net.URI;

import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks the update repository at the URL, in the background, whether it answers, and tells the user the outcome. The
 * program carries no installer of updates, so a repository that answers leaves the installation as it is.
 */
public final class UpdatesChecker {
	public enum ActionIfNoUpdatesFound {
		SHOW_MESSAGE, DO_NOT_SHOW_MESSAGE
	}

	private UpdatesChecker() {
	}

	public static void checkForUpdates(Shell shell, IWorkbench workbench, UISynchronize sync, String repositoryUrl) {
		checkForUpdates(shell, workbench, sync, repositoryUrl, ActionIfNoUpdatesFound.SHOW_MESSAGE);
	}

	public static void checkForUpdates(Shell shell, IWorkbench workbench, UISynchronize sync, String repositoryUrl,
			ActionIfNoUpdatesFound actionIfNoUpdatesFound) {
		Thread thread = new Thread(() -> {
			String failure = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) URI.create(repositoryUrl).toURL().openConnection();
				connection.setConnectTimeout(10_000);
				connection.setReadTimeout(10_000);
				int code = connection.getResponseCode();
				connection.disconnect();
				if (code >= 400)
					failure = "HTTP " + code;
			} catch (Exception e) {
				failure = e.toString();
			}
			String error = failure;
			sync.asyncExec(() -> {
				if (shell.isDisposed())
					return;
				if (error != null)
					MessageDialog.openError(shell, messages().UPDATES_TITLE, String.format(messages().UPDATES_CHECK_FAILED, repositoryUrl, error));
				else if (actionIfNoUpdatesFound == ActionIfNoUpdatesFound.SHOW_MESSAGE)
					MessageDialog.openInformation(shell, messages().UPDATES_TITLE, messages().UPDATES_NOT_FOUND);
			});
		}, "Updates checker");
		thread.setDaemon(true);
		thread.start();
	}
}

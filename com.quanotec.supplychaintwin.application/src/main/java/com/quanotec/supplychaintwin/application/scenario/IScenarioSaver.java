package com.quanotec.supplychaintwin.application.scenario;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.io.IOException;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/** Writes scenarios to files in the format their extension names (ScenarioFileFormat). */
public abstract class IScenarioSaver<E extends Scenario> {

	public static class ScenarioSavingException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public ScenarioSavingException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	protected abstract IDataSource<E> getDataSource();

	public void save(E scenario, String filePath) {
		try {
			getDataSource().createTransform(ScenarioFileFormat.byFilenameWithExtension(filePath)).save(scenario, filePath);
		} catch (IOException | RuntimeException e) {
			throw new ScenarioSavingException(e.getMessage() == null ? e.toString() : e.getMessage(), e);
		}
	}

	/** Asks whether to save the changes of the current scenario: SWT.YES, SWT.NO or SWT.CANCEL. */
	public static int askUserToSaveScenario(Shell shell, AppData appData) {
		return MessageBoxFactory.createMessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO | SWT.CANCEL | SWT.APPLICATION_MODAL,
				messages().title_have_change_scenario,
				appData.getScenario().getName() + "\n\n" + messages().message_have_change_scenario);
	}

	/** Marks the changes made in the current editing domain as saved. */
	public static void saveIsDone() {
		((BasicCommandStack) CommandsManager.getEditingDomain().getCommandStack()).saveIsDone();
	}
}

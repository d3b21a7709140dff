/*
 * Switches the application to the perspective named by the command parameter. The string is mapped
 * through IPerspectives, and AppStatePerspective performs the switch with the given shell.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.perspective.IPerspectives;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.common.localization.Messages;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledItem;
import org.eclipse.swt.widgets.Shell;

public class SwitchPerspectiveHandler {

	@Inject private AppStatePerspective appState;
	@Inject private IPerspectives perspectives;
	
	@CanExecute
	private boolean canExecute(MHandledItem item) {
		return true;
	}

	@Execute
	public void execute(@Named("com.quanotec.supplychaintwin.application.commandparameter.switchPerspective") String newApplicationMode, Shell shell, AppStatePerspective appStatePersperctive) {
		Perspective newPerspective = perspectives.valueOf(newApplicationMode);
		// An unknown name is a hard error rather than a no-op: it throws a RuntimeException
		// carrying the localized message and the raw parameter value.
		if (newPerspective == null)
			throw new RuntimeException(Messages.messages().EXCEPTION_APPLICATION_MODE + ": " + newApplicationMode);
		appState.switchPerspective(newPerspective, shell);
	}
	

}

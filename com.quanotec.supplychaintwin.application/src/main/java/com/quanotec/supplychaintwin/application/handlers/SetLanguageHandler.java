/*
 * Switches the user-interface language by rewriting the -nl entry in the launcher's .ini file and
 * then restarting. execute compares the requested language with the running locale, has
 * changeLanguage write the file and ask about a restart, makes sure the current scenario is saved,
 * and restarts. Its two static helpers are also used at startup to tick the running locale in the
 * language menu.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.common.localization.Messages;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class SetLanguageHandler {

	@Inject private AppStateSaveScenario appState;
	
	@CanExecute
	private boolean canExecute() {
		return true;
	}

	@Execute
	public void execute(@Named(COMMAND_PARAMETER_NAME) String language, Shell shell, MApplication app,
			EModelService modelService, IWorkbench application) {
		String locale = getCurrentLocale(application.getApplication().getContext());		
		if (!locale.equals(language)) {		
			// Short-circuit order matters: the file is written and the restart confirmed first,
			// and the save prompt appears only after that. Declining either prompt leaves the
			// application running with the file already changed.
			if (changeLanguage(language) && appState.ensureCurrentScenarioIsSaved(shell))
				application.restart();
		}
		MWindow mainWindow = PerspectiveUtils.getMainWindow(modelService, app);
		// This runs even when no restart happens. The new language takes effect only after a
		// restart, so the radio mark is put back on the running locale rather than left on the
		// clicked item.
		selectExactlyOneModeMenuItem(modelService, mainWindow, locale, LANGUAGE_MENU_ID, COMMAND_PARAMETER_NAME);
	}

	public static final String LANGUAGE_MENU_ID = "com.quanotec.supplychaintwin.application.handledmenuitem.menulabellanguage";
	public static final String COMMAND_PARAMETER_NAME = "com.quanotec.supplychaintwin.application.commandparameter.parameter1";

	/**
	 * Each handled item under the language menu that has a parameter named commandParameterName is
	 * selected when that parameter's value equals locale and cleared otherwise; items without the
	 * parameter are left untouched. mainWindow must be an MTrimmedWindow.
	 */
	public static void selectExactlyOneModeMenuItem(EModelService modelService, MWindow mainWindow, String locale, String languageMenuId, String commandParameterName) {
		MMenu mainMenu = ((MTrimmedWindow) mainWindow).getMainMenu();
		MUIElement modeMenu = modelService.find(languageMenuId, mainMenu);
		List<MHandledMenuItem> modeMenuItems = modelService.findElements(modeMenu, null, MHandledMenuItem.class);
		for (MHandledMenuItem item : modeMenuItems) {
			for (MParameter parameter : item.getParameters()) {
				if (parameter.getName().equals(commandParameterName)) {
					item.setSelected(parameter.getValue().equals(locale));
				}
			}
		}
	}

	/**
	 * getLocal reads only this context's own slot, not its parents. When that slot is unset, the
	 * method falls back to the literal "ru".
	 */
	public static String getCurrentLocale(IEclipseContext context) {
		Object localeObject = context.getLocal("org.eclipse.e4.core.locale");
		if (localeObject != null) {
			return localeObject.toString();
		}
		return "ru";
	}

	protected boolean changeLanguage(String language) {
		try {
			// The .ini file sits in the working directory and is named after the launcher, so a
			// launcher named app gives user.dir/app.ini. The file is created empty if it is
			// missing.
			File f = new File(System.getProperty("user.dir") + File.separator + System.getProperty("eclipse.launcher.name") + ".ini");
			if (!f.exists())
				f.createNewFile();
			String buffer = "";
			BufferedReader reader = new BufferedReader(new FileReader(f.getAbsolutePath()));
			boolean containsNls = false;
			while (reader.ready()) {
				String string = reader.readLine();
				// The line after -nl holds the language. The old value is read and dropped, and
				// the new one is written in its place: lines -nl, en become -nl, de for language
				// de.
				if (string.startsWith("-nl")) {
					buffer = buffer.concat(string + System.lineSeparator() + language + System.lineSeparator());
					reader.readLine();
					containsNls = true;
					continue;
				}
				buffer = buffer.concat(string + System.lineSeparator());
			}
			reader.close();
			// Without an -nl entry the pair is prepended, which keeps it ahead of any -vmargs
			// section, since the launcher passes the lines after -vmargs to the JVM.
			if (!containsNls)
				buffer = ("-nl" + System.lineSeparator() + language + System.lineSeparator()).concat(buffer);
			BufferedWriter writer = new BufferedWriter(new FileWriter(f.getAbsolutePath()));
			writer.write(buffer);
			writer.close();
			// The result is whether the user confirmed the restart prompt. Any failure above is
			// rethrown unchecked with a localized prefix.
			return MessageDialog.openConfirm(null, Messages.messages().label_set_language, Messages.messages().label_language_set_to + " '" + language + "'. " + Messages.messages().label_restart + "?");
		} catch (Exception e) {
			throw new RuntimeException(Messages.messages().label_unable_to_save_language_file + e.getLocalizedMessage());
		}
	}

}

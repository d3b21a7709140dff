/*
 * Workbench lifecycle hook that prepares the application model before the UI appears. It copies
 * perspectives from snippets, hides the modeling toolbar, sets the window title, icon and product
 * name, and ticks the running language. Work that needs the running window waits for
 * APP_STARTUP_COMPLETE: the background license check, a close handler that confirms exit and
 * offers to save, and an optional update check. It also keeps the logging tool item in step with
 * LOGGING_TOGGLED and shows a dialog for problems published under PROBLEMS_PART.
 */
package com.quanotec.supplychaintwin.application.handlers;

import com.quanotec.desktop.updater.AppUpdateSettings;
import com.quanotec.desktop.updater.UpdatesChecker;
import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.PlatformImages;
import com.quanotec.licensemanager.License;
import com.quanotec.localization.PlatformMessages;
import com.quanotec.supplychaintwin.application.dialogs.ScenarioErrorsDialog;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.application.states.AppStateLogging;
import com.quanotec.supplychaintwin.application.states.AppStateSaveScenario;
import com.quanotec.supplychaintwin.application.update.IAppUpdateConfiguration;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.MessageBoxFactory;
import com.quanotec.supplychaintwin.application.utils.validation.ValidationManager;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.OperatingSystemUtils;

import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledToolItem;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.IWindowCloseHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class SplashHandler {

	private static final String TOGGLE_LOGGING_ITEM_ID = "com.quanotec.supplychaintwin.application.handledtoolitem.logging";
	private static final List<String> LICENSE_SERVERS = List.of("https://license.vendor.example");

	@Inject private AppData appData;
	@Inject private AppStateSaveScenario appStateSaveScenario;
	@Inject private AppStateLogging appStateLogging;
	@Inject private IAppInfo appInfo;
	@Inject private IEventBroker eventBroker;
	@Inject private MessageManager messageManager;
	@Inject private IAppUpdateConfiguration appUpdateConfiguration;

	@PostContextCreate
	void postContextCreate(IEclipseContext context) {
		
	}

	@ProcessAdditions
	public void processAdditions(MApplication app, EModelService modelService, EPartService partService, IEclipseContext context) {
		PerspectiveUtils.copyAllPerspectivesFromSnippets(modelService, app);
		MWindow mainWindow = PerspectiveUtils.getMainWindow(modelService, app);
		PerspectiveUtils.setVisibleForModelingToolBar(false, modelService, mainWindow);
		mainWindow.setLabel(appInfo.getNameAndVersion());
		PlatformImages.TITLE_ICON = appInfo.getApplicationIcon();
		PlatformMessages.messages().APPLICATION_NAME = appInfo.getFullProductName();
		// This is the same helper SetLanguageHandler uses after a click, so the language menu
		// opens with the running locale already ticked.
		SetLanguageHandler.selectExactlyOneModeMenuItem(modelService, mainWindow, SetLanguageHandler.getCurrentLocale(context), SetLanguageHandler.LANGUAGE_MENU_ID, SetLanguageHandler.COMMAND_PARAMETER_NAME);

		// The callback runs once the workbench has started. The main window's context, which
		// supplies the close handler slot and the update services below, is read only inside it.
		eventBroker.subscribe(UIEvents.UILifeCycle.APP_STARTUP_COMPLETE, (event)-> {
			License.checkLicenseInBackground(appInfo, LICENSE_SERVERS, messageManager);
			
			// Returning false vetoes the close. The user must confirm with OK, and when a scenario
			// is loaded ensureCurrentScenarioIsSaved must also succeed; cancelling its save prompt
			// keeps the window open.
			mainWindow.getContext().set(IWindowCloseHandler.class, (w)-> {
				if (SWT.OK != MessageBoxFactory.createMessageBox(new Shell(), SWT.APPLICATION_MODAL | SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL, "", Messages.messages().message_do_you_want_to_close))
					return false;
				if (appData.getScenario() != null)
					if (!appStateSaveScenario.ensureCurrentScenarioIsSaved(new Shell()))
						return false;
				return true;
			});
			String updateRepositoryUrl = appUpdateConfiguration.updateP2RepositoryUrl();
			String menuItemId = appUpdateConfiguration.checkForUpdatesOnStartupMenuItemId();
			// If either configuration value is missing, the update check is skipped, but the
			// license check and close handler are already installed by this point.
			if (updateRepositoryUrl == null || menuItemId == null) {
				return;
			}
			// The update check runs only on Windows with the per-product startup setting enabled.
			// The menu item is ticked to mirror that setting, and a run that finds no updates
			// shows no message.
			if (OperatingSystemUtils.isWindows() && new AppUpdateSettings(appInfo.getProductID()).checkForUpdatesOnStartupEnabled()) {
				MUIElement element = modelService.find(menuItemId, mainWindow.getMainMenu());
				if (element instanceof MHandledMenuItem menuItem) {
					menuItem.setSelected(true);
				}
				UpdatesChecker.checkForUpdates(new Shell(), mainWindow.getContext().get(IWorkbench.class),
						mainWindow.getContext().get(UISynchronize.class), updateRepositoryUrl,
						UpdatesChecker.ActionIfNoUpdatesFound.DO_NOT_SHOW_MESSAGE);
			}
		});
		// The logging tool item starts from the stored setting and then follows each
		// LOGGING_TOGGLED message, whose payload is cast to Boolean.
		setToggleLoggingMenuItemSelected(appStateLogging.getLoggingSettings().isLoggingEnabled(), modelService, mainWindow);
		messageManager.subscribe("LOGGING_TOGGLED", enabled -> setToggleLoggingMenuItemSelected((Boolean) enabled, modelService, mainWindow));
		messageManager.subscribe("PROBLEMS_PART", (ValidationManager<?> validation) -> {
			// Problems are nested three maps deep and end in lists, and the streams flatten them
			// into one list. For example, one object with two error types holding one error each
			// yields two ScenarioError entries; an empty result opens no dialog.
			List<ScenarioError> problems = validation.getProblems().values().stream().flatMap(byObject -> byObject.values().stream())
					.flatMap(byType -> byType.values().stream()).flatMap(List::stream).map(ScenarioError::of).toList();
			if (!problems.isEmpty())
				ScenarioErrorsDialog.createAndShow(problems);
		});
	}

	private void setToggleLoggingMenuItemSelected(boolean selected, EModelService modelService, MWindow mainWindow) {
		// The item is looked up by id on every call rather than cached. The cast requires the
		// element with that id to be a handled tool item.
		MHandledToolItem toggleLoggingMenuItem = (MHandledToolItem) modelService.find(TOGGLE_LOGGING_ITEM_ID, mainWindow);
		toggleLoggingMenuItem.setSelected(selected);
	}
}

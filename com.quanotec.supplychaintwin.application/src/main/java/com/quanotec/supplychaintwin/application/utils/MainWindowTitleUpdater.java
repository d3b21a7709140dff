/*
 * Builds the main window's title from the app's name and version, the current perspective's
 * localized label and, when a scenario is loaded, the scenario's name, date range and file path,
 * then sets it on the main window.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.format.Formats;

import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

/** The main window's title: product and version, the current mode, and the scenario (name, period, file). */
public final class MainWindowTitleUpdater {
	private MainWindowTitleUpdater() {
	}

	public static void updateMainWindowTitle(MApplication application, AppData appData,
			AppStatePerspective appStatePerspective, IAppInfo appInfo) {
		EModelService modelService = application.getContext().get(EModelService.class);
		// The parts are joined with " - ", giving name and version - perspective - scenario name
		// (begin - end) - file path, with the dates in the default day, month and long-year
		// format.
		StringBuilder title = new StringBuilder(appInfo.getNameAndVersion()).append(" - ").append(PerspectiveUtils
				.getPerspectiveById(appStatePerspective.getCurrentPerspective().id, modelService, application).getLocalizedLabel());
		Scenario scenario = appData.getScenario();
		if (scenario != null) {
			title.append(" - ").append(scenario.getName()).append(" (")
					.append(Formats.getDefaultFormats().dayMonthLongYear(scenario.getBeginDate())).append(" - ")
					.append(Formats.getDefaultFormats().dayMonthLongYear(scenario.getEndDate())).append(")");
			// A scenario with no file path ends the title at the closing parenthesis of the date
			// range.
			if (appData.getFilePath() != null)
				title.append(" - ").append(appData.getFilePath());
		}
		// The title is a snapshot, so this must be called again after any change of perspective,
		// scenario or file path.
		PerspectiveUtils.getMainWindow(modelService, application).setLabel(title.toString());
	}
}

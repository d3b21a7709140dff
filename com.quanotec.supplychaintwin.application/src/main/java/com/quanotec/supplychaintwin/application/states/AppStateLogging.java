/*
 * Holds the logging settings, keyed by the product ID, and a single Logger, and opens a logging
 * session in a folder chosen from those settings. Each start request first closes any open
 * session, so repeated calls always begin a fresh one. When logging is disabled, the call only
 * closes the session.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.utils.logging.Logger;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.File;
import java.util.function.Supplier;

import org.eclipse.e4.core.di.annotations.Creatable;

@Creatable
@Singleton
public class AppStateLogging {
    @Inject
    private IAppInfo appInfo;
    private LoggingSettings loggingSettings;
    private Logger logger;

    @PostConstruct
    private void init() {
        // Created after injection because the product ID comes from the injected app info.
        loggingSettings = new LoggingSettings(appInfo.getProductID());
        logger = new Logger();
    }

    public LoggingSettings getLoggingSettings() {
        return loggingSettings;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * @param firstScenarioFolderPathSupplier should return null
     *                                        if the first scenario is embedded or the scenario has not yet been saved (new)
     */
    public void startLoggingSessionIfLoggingIsEnabled(Supplier<String> firstScenarioFolderPathSupplier) {
        closeLoggingSession();

        if (loggingSettings.isLoggingEnabled()) {
            String logsOutputFolderFullPath;
            if (loggingSettings.getLogFolderLocationType() == LoggingSettings.LogFolderLocationType.FIRST_SCENARIO_FOLDER) {
                // The supplier is only called in FIRST_SCENARIO_FOLDER mode.
                String firstScenarioFolder = firstScenarioFolderPathSupplier.get();
                if (firstScenarioFolder != null) {
                    // For example, "/data/scen" becomes "/data/scen/logs".
                    logsOutputFolderFullPath = firstScenarioFolder + File.separator + "logs";
                } else {
                    // With no saved scenario folder, the logger's own default folder is used.
                    logsOutputFolderFullPath = logger.getLogFolderFullPath();
                }
            } else {
                logsOutputFolderFullPath = loggingSettings.getLogFolderPath();
            }

            logger.openSession(logsOutputFolderFullPath);
        }
    }

    public void closeLoggingSession() {
        logger.closeSession();
    }
}

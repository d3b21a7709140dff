/*
 * Keeps the logging preferences in an in-memory string map: the enabled flag, how the log folder
 * is chosen, and a custom folder path. The map is mirrored to a configuration-scope preference
 * node named after the application ID, with a child node whose name comes from the localization
 * bundle. The constructor loads all three keys once. Each setter changes one key, then writes
 * every non-null entry back and flushes.
 */
package com.quanotec.supplychaintwin.application.states;

import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class LoggingSettings {
    public enum LogFolderLocationType {
        FIRST_SCENARIO_FOLDER,
        CUSTOM
    }

    /**
     * Values are stored as strings under the PARAM_* keys and parsed back by the getters.
     */
    private Map<String, String> properties = new HashMap<>();

    private static final String PARAM_ENABLED = "logging.enabled";
    private static final String PARAM_LOG_FOLDER_LOCATION_TYPE = "logging.log_folder_location_type";
    private static final String PARAM_PATH = "logging.log_folder_path";
    private final String applicationID;

    public LoggingSettings(String applicationID) {
        this.applicationID = applicationID;
        readAll();
    }

    public boolean isLoggingEnabled() {
        // Only the exact lowercase string "true" counts as enabled; a stored "TRUE" or "yes" reads
        // as false.
        return properties.getOrDefault(PARAM_ENABLED, Boolean.FALSE.toString()).equals(Boolean.TRUE.toString());
    }

    public void setLoggingEnabled(boolean enabled) {
        properties.put(PARAM_ENABLED, Boolean.toString(enabled));
        writeAll();
    }

    public LogFolderLocationType getLogFolderLocationType() {
        // valueOf throws IllegalArgumentException if the stored string is not exactly a constant
        // name of the enum.
        return LogFolderLocationType.valueOf(properties.getOrDefault(PARAM_LOG_FOLDER_LOCATION_TYPE, LogFolderLocationType.FIRST_SCENARIO_FOLDER.toString()));
    }

    public void setLogFolderLocationType(LogFolderLocationType type) {
        properties.put(PARAM_LOG_FOLDER_LOCATION_TYPE, type.toString());
        writeAll();
    }


    public String getLogFolderPath() {
        return properties.getOrDefault(PARAM_PATH, "");
    }

    /**
     * A null path stays in the map, so the getter then returns null, while writeAll skips it and
     * the stored preference keeps its earlier value.
     */
    public void setLogFolderPath(String path) {
        properties.put(PARAM_PATH, path);
        writeAll();
    }

    private void readAll() {
        System.out.println();
        Preferences preferencesUN = ConfigurationScope.INSTANCE.getNode(applicationID).node(Messages.messages().LOGGING_SETTINGS_LOGGING);
        properties.put(PARAM_ENABLED, preferencesUN.get(PARAM_ENABLED, Boolean.FALSE.toString()));
        properties.put(PARAM_LOG_FOLDER_LOCATION_TYPE, preferencesUN.get(PARAM_LOG_FOLDER_LOCATION_TYPE, LogFolderLocationType.FIRST_SCENARIO_FOLDER.toString()));
        String path = preferencesUN.get(PARAM_PATH, "");
        // Normalizes to an empty string so the getter's "no path" result is always "" after
        // loading.
        if (path == null) {
            path = "";
        }
        properties.put(PARAM_PATH, path);
    }

    private void writeAll() {
        Preferences preferencesUN = ConfigurationScope.INSTANCE.getNode(applicationID).node(Messages.messages().LOGGING_SETTINGS_LOGGING);
        // Null values are skipped because OSGi Preferences.put rejects a null value with a
        // NullPointerException.
        properties.forEach((key, value) -> {
            if (value != null) {
                preferencesUN.put(key, value);
            }
        });
        try {
            // Flushing persists the node; if it fails, the error is only printed and the in-memory
            // map still holds the new value.
            preferencesUN.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}

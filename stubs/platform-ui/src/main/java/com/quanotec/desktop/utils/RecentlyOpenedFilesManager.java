// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.desktop.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

/** The files the user opened last and the folder he used last, kept in the user's preferences across runs. */
public class RecentlyOpenedFilesManager {
	public enum PathType {
		FILE, DIRECTORY
	}

	private static final int MAX_FILES = 10;
	private static final String FILES = "recentFiles", DIRECTORY = "lastDirectory";
	private final Preferences preferences;

	public RecentlyOpenedFilesManager() {
		this(Preferences.userRoot().node("com/quanotec/desktop/recentFiles"));
	}

	public RecentlyOpenedFilesManager(Preferences preferences) {
		this.preferences = preferences;
	}

	/** The recent files, the last opened first. */
	public String[] getLastFilePaths() {
		String files = preferences.get(FILES, "");
		return files.isEmpty() ? new String[0] : files.split("\n");
	}

	public String getLastDirectoryPath() {
		return preferences.get(DIRECTORY, System.getProperty("user.home"));
	}

	/** Remembers a file (put first in the recent files; its folder becomes the last folder) or a folder. */
	public void saveString(String path, PathType type) {
		if (type == PathType.FILE) {
			List<String> files = new ArrayList<>(Arrays.asList(getLastFilePaths()));
			files.remove(path);
			files.add(0, path);
			preferences.put(FILES, String.join("\n", files.subList(0, Math.min(MAX_FILES, files.size()))));
			File parent = new File(path).getAbsoluteFile().getParentFile();
			if (parent != null)
				preferences.put(DIRECTORY, parent.getPath());
		} else {
			preferences.put(DIRECTORY, path);
		}
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils;

public final class OperatingSystemUtils {
	private OperatingSystemUtils() {
	}

	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}
}

/*
 * Small file helpers: check that a path is an existing regular file, create an empty file, and
 * open a resource of the bundle.
 */
package com.quanotec.supplychaintwin.application.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class FileUtils {
	private FileUtils() {
	}

	public static boolean checkIsFileAndExists(String path) {
		// A null path or a directory gives false rather than an exception.
		return path != null && new File(path).isFile();
	}

	public static void createFile(String path) {
		try {
			new File(path).createNewFile();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A file of the application bundle, e.g. "/resources/welcomeImage.jpg". */
	public static InputStream getInputStream(String bundlePath) {
		return FileUtils.class.getResourceAsStream(bundlePath);
	}
}

// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.utils.logging;

import com.quanotec.utils.logging.annotation.LogColumnName;
import com.quanotec.utils.logging.annotation.LogName;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.RecordComponent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes logged records as CSV files. Between {@link #openSession} and {@link #closeSession}, each record type goes
 * to {@code <LogName>.csv} in a folder named by the session's start time inside the given folder; the columns are the
 * scenario file, scenario name and random seed, then the record components (headed by their {@link LogColumnName}).
 * Outside a session records are dropped.
 */
public class Logger {

	private static final DateTimeFormatter SESSION_FOLDER_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	private Path sessionFolder;
	private final Map<Class<?>, BufferedWriter> writers = new HashMap<>();

	/** @return the default folder for logs */
	public String getLogFolderFullPath() {
		return Path.of("logs").toAbsolutePath().toString();
	}

	public synchronized void openSession(String folderPath) {
		closeSession();
		sessionFolder = Path.of(folderPath, LocalDateTime.now().format(SESSION_FOLDER_FORMAT));
	}

	public synchronized void closeSession() {
		try {
			for (BufferedWriter writer : writers.values()) {
				writer.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			writers.clear();
			sessionFolder = null;
		}
	}

	public synchronized <E extends Record> void log(E event, String scenarioFileName, String scenarioName, int randomSeed) {
		if (sessionFolder == null) {
			return;
		}
		RecordComponent[] components = event.getClass().getRecordComponents();
		try {
			BufferedWriter writer = writers.get(event.getClass());
			if (writer == null) {
				Files.createDirectories(sessionFolder);
				LogName logName = event.getClass().getAnnotation(LogName.class);
				writer = Files.newBufferedWriter(sessionFolder.resolve(
						(logName != null ? logName.value() : event.getClass().getSimpleName()) + ".csv"));
				writers.put(event.getClass(), writer);
				StringBuilder header = new StringBuilder("Scenario file,Scenario name,Random seed");
				for (RecordComponent component : components) {
					LogColumnName columnName = component.getAnnotation(LogColumnName.class);
					header.append(',').append(csv(columnName != null ? columnName.value() : component.getName()));
				}
				writer.write(header.append('\n').toString());
			}
			StringBuilder line = new StringBuilder(csv(scenarioFileName)).append(',').append(csv(scenarioName))
					.append(',').append(randomSeed);
			for (RecordComponent component : components) {
				component.getAccessor().setAccessible(true);
				line.append(',').append(csv(component.getAccessor().invoke(event)));
			}
			writer.write(line.append('\n').toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String csv(Object value) {
		String text = String.valueOf(value);
		return text.contains(",") || text.contains("\"") || text.contains("\n")
				? "\"" + text.replace("\"", "\"\"") + "\""
				: text;
	}
}

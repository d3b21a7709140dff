// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.csv;

import com.quanotec.emf.common.EMFTableTransform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * An EMF object tree as a zip of CSV files (RFC 4180, UTF-8, comma, header on line 1), one "table.csv" per table
 * (see EMFTableTransform); an empty field is no value.
 */
public class EMFCSVTransform<E extends EObject> extends EMFTableTransform<E> {

	public EMFCSVTransform(EClass rootClass, Map<EClass, String> customSheetNamesForClasses,
			Map<EReference, String> customSheetNamesForReferences) {
		super(rootClass, customSheetNamesForClasses, customSheetNamesForReferences);
	}

	@Override
	protected Map<String, Table> readTables(String filePath) throws IOException {
		Map<String, Table> tables = new LinkedHashMap<>();
		try (ZipFile zip = new ZipFile(filePath, StandardCharsets.UTF_8)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory())
					continue;
				String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1).replaceFirst("(?i)\\.csv$", "");
				List<List<String>> records;
				try (BufferedReader in = new BufferedReader(new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8))) {
					records = parse(in);
				}
				List<String> header = records.isEmpty() ? List.of() : records.get(0).stream().map(String::trim).toList();
				List<Object[]> rows = new ArrayList<>();
				List<Integer> lines = new ArrayList<>();
				for (int r = 1; r < records.size(); r++) {
					Object[] cells = new Object[header.size()];
					for (int c = 0; c < cells.length && c < records.get(r).size(); c++)
						cells[c] = records.get(r).get(c).isEmpty() ? null : records.get(r).get(c);
					rows.add(cells);
					lines.add(r + 1);
				}
				tables.put(name, new Table(name, header, rows, lines));
			}
		}
		return tables;
	}

	private static List<List<String>> parse(BufferedReader in) throws IOException {
		List<List<String>> records = new ArrayList<>();
		List<String> record = new ArrayList<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		in.mark(1);
		if (in.read() != '\uFEFF')
			in.reset();
		for (int c = in.read(); c != -1; c = in.read()) {
			if (quoted) {
				if (c != '"')
					field.append((char) c);
				else {
					in.mark(1);
					if (in.read() == '"')
						field.append('"');
					else {
						in.reset();
						quoted = false;
					}
				}
			} else if (c == '"')
				quoted = true;
			else if (c == ',') {
				record.add(field.toString());
				field.setLength(0);
			} else if (c == '\r' || c == '\n') {
				if (c == '\r') {
					in.mark(1);
					if (in.read() != '\n')
						in.reset();
				}
				record.add(field.toString());
				records.add(record);
				record = new ArrayList<>();
				field.setLength(0);
			} else
				field.append((char) c);
		}
		if (field.length() > 0 || !record.isEmpty()) {
			record.add(field.toString());
			records.add(record);
		}
		return records;
	}

	@Override
	protected void writeTables(List<Table> tables, String filePath) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(Path.of(filePath)), StandardCharsets.UTF_8)) {
			Writer out = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
			for (Table table : tables) {
				zip.putNextEntry(new ZipEntry(table.name() + ".csv"));
				writeRecord(out, table.header().toArray());
				for (Object[] row : table.rows())
					writeRecord(out, row);
				out.flush();
				zip.closeEntry();
			}
		}
	}

	private static void writeRecord(Writer out, Object[] values) throws IOException {
		for (int c = 0; c < values.length; c++) {
			String value = values[c] == null ? "" : values[c].toString();
			if (value.matches("(?s).*[,\"\r\n].*"))
				value = '"' + value.replace("\"", "\"\"") + '"';
			out.write(c == 0 ? value : "," + value);
		}
		out.write("\r\n");
	}
}

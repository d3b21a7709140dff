// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.excel;

import com.quanotec.emf.common.EMFTableTransform;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/** An EMF object tree as an Excel workbook (.xlsx): one sheet per table, header in row 1 (see EMFTableTransform). */
public class EMFExcelTransform<E extends EObject> extends EMFTableTransform<E> {

	public EMFExcelTransform(EClass rootClass, Map<EClass, String> customSheetNamesForClasses,
			Map<EReference, String> customSheetNamesForReferences) {
		super(rootClass, customSheetNamesForClasses, customSheetNamesForReferences);
	}

	@Override
	protected Map<String, Table> readTables(String filePath) throws IOException {
		OPCPackage opcPackage;
		try {
			opcPackage = OPCPackage.open(new File(filePath), PackageAccess.READ);
		} catch (InvalidFormatException e) {
			throw new IOException(e.getMessage(), e);
		}
		try {
			Map<String, Table> tables = new LinkedHashMap<>();
			for (Sheet sheet : new XSSFWorkbook(opcPackage)) {
				List<String> header = new ArrayList<>();
				Row first = sheet.getRow(sheet.getFirstRowNum());
				for (int c = 0; first != null && c < first.getLastCellNum(); c++) {
					Object name = value(first.getCell(c));
					header.add(name == null ? "" : name.toString().trim());
				}
				List<Object[]> rows = new ArrayList<>();
				List<Integer> lines = new ArrayList<>();
				for (int r = sheet.getFirstRowNum() + 1; first != null && r <= sheet.getLastRowNum(); r++) {
					Row row = sheet.getRow(r);
					if (row == null)
						continue;
					Object[] cells = new Object[header.size()];
					for (int c = 0; c < cells.length; c++)
						cells[c] = value(row.getCell(c));
					rows.add(cells);
					lines.add(r + 1);
				}
				tables.put(sheet.getSheetName(), new Table(sheet.getSheetName(), header, rows, lines));
			}
			return tables;
		} finally {
			opcPackage.revert();
		}
	}

	private static Object value(Cell cell) {
		if (cell == null)
			return null;
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		return switch (type) {
		case NUMERIC -> DateUtil.isCellDateFormatted(cell) ? cell.getLocalDateTimeCellValue() : (Object) cell.getNumericCellValue();
		case STRING -> cell.getStringCellValue().isEmpty() ? null : cell.getStringCellValue();
		case BOOLEAN -> cell.getBooleanCellValue();
		case ERROR -> FormulaError.forInt(cell.getErrorCellValue()).getString();
		default -> null;
		};
	}

	@Override
	protected void writeTables(List<Table> tables, String filePath) throws IOException {
		SXSSFWorkbook workbook = new SXSSFWorkbook();
		try (OutputStream out = Files.newOutputStream(Path.of(filePath))) {
			for (Table table : tables) {
				Sheet sheet = workbook.createSheet(table.name());
				write(sheet.createRow(0), table.header().toArray());
				for (int r = 0; r < table.rows().size(); r++)
					write(sheet.createRow(r + 1), table.rows().get(r));
			}
			workbook.write(out);
		} finally {
			workbook.close();
		}
	}

	private static void write(Row row, Object[] values) {
		for (int c = 0; c < values.length; c++) {
			Object value = values[c];
			if (value instanceof Number n && Double.isFinite(n.doubleValue()))
				row.createCell(c).setCellValue(n.doubleValue());
			else if (value instanceof Boolean b)
				row.createCell(c).setCellValue(b);
			else if (value != null)
				row.createCell(c).setCellValue(value.toString());
		}
	}
}

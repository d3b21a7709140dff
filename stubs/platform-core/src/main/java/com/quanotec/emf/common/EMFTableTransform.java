// Replacement for the maker's library, written for Supply Chain Twin from its callers.
package com.quanotec.emf.common;

import com.quanotec.emf.excel.ExcelDiagnostic;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Maps a tree of EMF objects to tables and back, generically over its classes. One table per concrete class that the
 * many-valued containments under the root class hold (the root's own table has one row), one row per object, one column
 * per feature: an attribute holds its value, a single-valued reference the key of its target (its ID attribute, or else
 * its row number in its table, 1 = first object), a single-valued containment (a distribution, a schedule) its object as
 * "Class(value, ...)". Each many-valued reference has a table of (owner key, target key) rows, named "Class_reference"
 * unless given a name. Where an object's container is not always the root, its table starts with the container's key
 * ("parent"), and with its class ("parentType") or containment ("parentFeature") when these vary.
 * Subclasses store the tables (Excel sheets, CSV files).
 */
public abstract class EMFTableTransform<E extends EObject> implements EMFSaverAndLoaderFactory<E> {
	protected static final String PARENT = "parent", PARENT_TYPE = "parentType", PARENT_FEATURE = "parentFeature";

	/** A stored table; cells are String, Number, Boolean, LocalDateTime or null; lines are the rows' line numbers in the file (header = 1). */
	public record Table(String name, List<String> header, List<Object[]> rows, List<Integer> lines) {
	}

	private record ClassSheet(EClass eClass, String name, List<EStructuralFeature> features, List<EClass> parentClasses,
			List<EReference> containments, boolean parent, boolean parentType, boolean parentFeature) {
	}

	private record ReferenceSheet(EClass owner, EReference reference, String name) {
	}

	private final EClass rootClass;
	private final Set<EPackage> packages = new LinkedHashSet<>();
	private final Map<EClass, List<EClass>> subclasses = new HashMap<>();
	private final List<ClassSheet> classSheets = new ArrayList<>();
	private final List<ReferenceSheet> referenceSheets = new ArrayList<>();

	protected EMFTableTransform(EClass rootClass, Map<EClass, String> customSheetNamesForClasses,
			Map<EReference, String> customSheetNamesForReferences) {
		this.rootClass = rootClass;
		packages.add(rootClass.getEPackage());
		List<EClass> classes = new ArrayList<>(List.of(rootClass));
		for (int i = 0; i < classes.size(); i++)
			for (EReference containment : classes.get(i).getEAllContainments())
				if (isStored(containment))
					for (EClass c : concreteSubclasses(containment.getEReferenceType()))
						if (containment.isMany() && !classes.contains(c))
							classes.add(c);
		for (EClass c : classes) {
			List<EClass> parentClasses = new ArrayList<>();
			List<EReference> containments = new ArrayList<>();
			for (EClass p : classes)
				for (EReference containment : p.getEAllContainments())
					if (containment.isMany() && isStored(containment) && containment.getEReferenceType().isSuperTypeOf(c)) {
						if (!parentClasses.contains(p))
							parentClasses.add(p);
						if (!containments.contains(containment))
							containments.add(containment);
					}
			boolean parent = c != rootClass && (parentClasses.size() > 1 || parentClasses.get(0) != rootClass);
			classSheets.add(new ClassSheet(c, customSheetNamesForClasses.getOrDefault(c, c.getName()),
					c.getEAllStructuralFeatures().stream().filter(EMFTableTransform::isColumn).toList(), parentClasses,
					containments, parent, parentClasses.size() > 1, containments.size() > 1));
		}
		for (ClassSheet sheet : classSheets)
			for (EReference reference : sheet.eClass.getEAllReferences())
				if (reference.isMany() && !reference.isContainment() && !reference.isContainer() && isStored(reference))
					referenceSheets.add(new ReferenceSheet(sheet.eClass, reference, customSheetNamesForReferences
							.getOrDefault(reference, sheet.name + "_" + reference.getName())));
	}

	/** Reads the tables of a file, by name in file order. */
	protected abstract Map<String, Table> readTables(String filePath) throws IOException;

	protected abstract void writeTables(List<Table> tables, String filePath) throws IOException;

	private static boolean isStored(EStructuralFeature feature) {
		return !feature.isTransient() && !feature.isDerived() && feature.isChangeable();
	}

	private static boolean isColumn(EStructuralFeature feature) {
		return isStored(feature) && !feature.isMany() && !(feature instanceof EReference r && r.isContainer());
	}

	private List<EClass> concreteSubclasses(EClass type) {
		packages.add(type.getEPackage());
		return subclasses.computeIfAbsent(type, t -> packages.stream().flatMap(p -> p.getEClassifiers().stream())
				.filter(c -> c instanceof EClass ec && !ec.isAbstract() && !ec.isInterface() && t.isSuperTypeOf(ec))
				.map(EClass.class::cast).toList());
	}

	// ---------------------------------------------------------------- writing

	@Override
	public void save(E rootObject, String filePath) throws IOException {
		Map<EClass, List<EObject>> objects = new HashMap<>();
		classSheets.forEach(sheet -> objects.put(sheet.eClass, new ArrayList<>()));
		Map<EObject, Integer> rowNumbers = new HashMap<>();
		collect(rootObject, objects, rowNumbers);
		List<Table> tables = new ArrayList<>();
		for (ClassSheet sheet : classSheets) {
			List<String> header = new ArrayList<>();
			if (sheet.parent)
				header.add(PARENT);
			if (sheet.parentType)
				header.add(PARENT_TYPE);
			if (sheet.parentFeature)
				header.add(PARENT_FEATURE);
			sheet.features.forEach(f -> header.add(f.getName()));
			List<Object[]> rows = new ArrayList<>();
			for (EObject object : objects.get(sheet.eClass)) {
				List<Object> row = new ArrayList<>();
				EObject container = object.eContainer();
				if (sheet.parent)
					row.add(container == rootObject ? null : key(container, rowNumbers));
				if (sheet.parentType)
					row.add(container.eClass().getName());
				if (sheet.parentFeature)
					row.add(object.eContainmentFeature().getName());
				for (EStructuralFeature feature : sheet.features) {
					Object value = object.eGet(feature);
					if (feature instanceof EAttribute attribute)
						row.add(cell(attribute, value));
					else if (((EReference) feature).isContainment())
						row.add(value == null ? null : inline((EObject) value));
					else
						row.add(value == null ? null : key((EObject) value, rowNumbers));
				}
				rows.add(row.toArray());
			}
			tables.add(new Table(sheet.name, header, rows, List.of()));
		}
		for (ReferenceSheet sheet : referenceSheets) {
			List<Object[]> rows = new ArrayList<>();
			for (EObject owner : objects.get(sheet.owner))
				for (Object target : (List<?>) owner.eGet(sheet.reference))
					rows.add(new Object[] { key(owner, rowNumbers), key((EObject) target, rowNumbers) });
			tables.add(new Table(sheet.name, List.of(sheet.owner.getName(), sheet.reference.getName()), rows, List.of()));
		}
		writeTables(tables, filePath);
	}

	private static void collect(EObject object, Map<EClass, List<EObject>> objects, Map<EObject, Integer> rowNumbers) {
		List<EObject> sameClass = objects.get(object.eClass());
		if (sameClass == null)
			return;
		sameClass.add(object);
		rowNumbers.put(object, sameClass.size());
		for (EReference containment : object.eClass().getEAllContainments())
			if (containment.isMany() && isStored(containment))
				for (Object child : (List<?>) object.eGet(containment))
					collect((EObject) child, objects, rowNumbers);
	}

	private static Object key(EObject object, Map<EObject, Integer> rowNumbers) {
		EAttribute id = object.eClass().getEIDAttribute();
		return id == null ? rowNumbers.get(object) : EcoreUtil.convertToString(id.getEAttributeType(), object.eGet(id));
	}

	private static Object cell(EAttribute attribute, Object value) {
		return value == null || value instanceof Number || value instanceof Boolean ? value
				: EcoreUtil.convertToString(attribute.getEAttributeType(), value);
	}

	private static String inline(EObject object) {
		StringJoiner values = new StringJoiner(", ", object.eClass().getName() + "(", ")");
		for (EAttribute attribute : inlineAttributes(object.eClass())) {
			Object value = object.eGet(attribute);
			values.add(value == null ? "" : EcoreUtil.convertToString(attribute.getEAttributeType(), value));
		}
		return values.toString();
	}

	private static List<EAttribute> inlineAttributes(EClass eClass) {
		return eClass.getEAllAttributes().stream().filter(EMFTableTransform::isColumn).toList();
	}

	// ---------------------------------------------------------------- reading

	@Override
	public EMFLoader<E> createLoader(String filePath) {
		return new TableLoader(filePath);
	}

	private static final class StopReading extends RuntimeException {
		StopReading() {
			super(null, null, false, false);
		}
	}

	private class TableLoader extends EMFLoader<E> {
		private final String filePath;
		private boolean stopOnFirstError;
		private final Map<EClass, List<EObject>> objects = new HashMap<>();
		private final Map<EClass, Map<String, EObject>> ids = new HashMap<>();
		private final Map<EClass, List<EClass>> sheetSubclasses = new HashMap<>();

		TableLoader(String filePath) {
			this.filePath = filePath;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void load(boolean stopOnFirstError) {
			this.stopOnFirstError = stopOnFirstError;
			rootObject = null;
			objects.clear();
			ids.clear();
			Map<String, Table> tables;
			try {
				tables = readTables(filePath);
			} catch (IOException | RuntimeException e) {
				errors.add(new ExcelDiagnostic(new File(filePath).getName(), null, 0, "Cannot read the file: " + e));
				return;
			}
			try {
				E root = (E) EcoreUtil.create(rootClass);
				read(root, tables);
				rootObject = root;
			} catch (StopReading e) {
				// the first error ends the reading
			}
		}

		private void read(E root, Map<String, Table> tables) {
			List<Runnable> attachments = new ArrayList<>(), references = new ArrayList<>();
			for (ClassSheet sheet : classSheets) {
				List<EObject> list = new ArrayList<>();
				objects.put(sheet.eClass, list);
				if (sheet.eClass == rootClass)
					list.add(root);
				Table table = tables.remove(sheet.name);
				if (table == null)
					continue;
				int parentColumn = -1, typeColumn = -1, featureColumn = -1;
				EStructuralFeature[] columns = new EStructuralFeature[table.header.size()];
				for (int j = 0; j < columns.length; j++) {
					String name = table.header.get(j);
					if (sheet.parent && PARENT.equals(name))
						parentColumn = j;
					else if (sheet.parentType && PARENT_TYPE.equals(name))
						typeColumn = j;
					else if (sheet.parentFeature && PARENT_FEATURE.equals(name))
						featureColumn = j;
					else if ((columns[j] = sheet.features.stream().filter(f -> f.getName().equals(name)).findFirst().orElse(null)) == null)
						warnings.add(new ExcelDiagnostic(table.name, name, j + 1, 1, "Unknown column, not read"));
				}
				boolean rootRead = false;
				for (int i = 0; i < table.rows.size(); i++) {
					Object[] row = table.rows.get(i);
					int line = table.lines.get(i);
					if (Arrays.stream(row).allMatch(Objects::isNull) || sheet.eClass == rootClass && rootRead)
						continue;
					EObject object;
					if (sheet.eClass == rootClass) {
						object = root;
						rootRead = true;
					} else {
						object = EcoreUtil.create(sheet.eClass);
						list.add(object);
					}
					for (int j = 0; j < columns.length; j++)
						if (columns[j] != null)
							readCell(object, columns[j], row[j], table, j, line, references);
					EAttribute id = sheet.eClass.getEIDAttribute();
					if (id != null && object.eGet(id) != null)
						ids.computeIfAbsent(sheet.eClass, c -> new HashMap<>()).putIfAbsent(object.eGet(id).toString(), object);
					if (object != root) {
						Object parentKey = cell(row, parentColumn), type = cell(row, typeColumn), feature = cell(row, featureColumn);
						int column = parentColumn + 1;
						attachments.add(() -> attach(root, sheet, object, parentKey, type, feature, table, column, line));
					}
				}
			}
			attachments.forEach(Runnable::run);
			for (ReferenceSheet sheet : referenceSheets) {
				Table table = tables.remove(sheet.name);
				if (table != null)
					for (int i = 0; i < table.rows.size(); i++)
						readReferenceRow(sheet, table, table.rows.get(i), table.lines.get(i));
			}
			references.forEach(Runnable::run);
			tables.keySet().forEach(name -> warnings.add(new ExcelDiagnostic(name, null, 0, "Unknown sheet, not read")));
		}

		private Object cell(Object[] row, int column) {
			return column < 0 || column >= row.length ? null : row[column];
		}

		private void readCell(EObject object, EStructuralFeature feature, Object cell, Table table, int column, int line,
				List<Runnable> references) {
			try {
				if (feature instanceof EAttribute attribute) {
					Class<?> type = attribute.getEAttributeType().getInstanceClass();
					if (cell != null)
						object.eSet(attribute, value(attribute.getEAttributeType(), cell));
					else if (type != null && !type.isPrimitive())
						object.eSet(attribute, null);
				} else if (cell != null && ((EReference) feature).isContainment()) {
					object.eSet(feature, parseInline((EReference) feature, text(cell).trim()));
				} else if (cell != null) {
					EReference reference = (EReference) feature;
					references.add(() -> {
						EObject target = find(sheetSubclasses(reference.getEReferenceType()), text(cell));
						if (target == null)
							error(table, feature.getName(), column + 1, line, "No " + reference.getEReferenceType().getName() + " '" + text(cell) + "'");
						else
							object.eSet(reference, target);
					});
				}
			} catch (StopReading e) {
				throw e;
			} catch (RuntimeException e) {
				error(table, feature.getName(), column + 1, line, "Wrong value '" + text(cell) + "' of " + feature.getName() + ": " + e.getMessage());
			}
		}

		private EObject parseInline(EReference reference, String text) {
			int open = text.indexOf('(');
			if (open <= 0 || !text.endsWith(")"))
				throw new IllegalArgumentException("expected Class(value, ...)");
			String className = text.substring(0, open).trim();
			EClass eClass = concreteSubclasses(reference.getEReferenceType()).stream().filter(c -> c.getName().equals(className))
					.findFirst().orElseThrow(() -> new IllegalArgumentException("no " + reference.getEReferenceType().getName() + " " + className));
			List<EAttribute> attributes = inlineAttributes(eClass);
			String inner = text.substring(open + 1, text.length() - 1);
			String[] values = inner.isBlank() ? new String[0] : inner.split(",", -1);
			if (values.length != attributes.size())
				throw new IllegalArgumentException(className + " takes " + attributes.size() + " values");
			EObject object = EcoreUtil.create(eClass);
			for (int k = 0; k < values.length; k++)
				if (!values[k].isBlank())
					object.eSet(attributes.get(k), EcoreUtil.createFromString(attributes.get(k).getEAttributeType(), values[k].trim()));
			return object;
		}

		@SuppressWarnings("unchecked")
		private void attach(E root, ClassSheet sheet, EObject object, Object parentKey, Object type, Object feature,
				Table table, int column, int line) {
			EObject parent;
			if (parentKey == null) {
				if (!sheet.parentClasses.contains(rootClass)) {
					error(table, PARENT, column, line, "No parent given");
					return;
				}
				parent = root;
			} else {
				List<EClass> classes = type == null ? sheet.parentClasses
						: sheet.parentClasses.stream().filter(c -> c.getName().equals(text(type))).toList();
				parent = find(classes, text(parentKey));
				if (parent == null) {
					error(table, PARENT, column, line, "No parent " + (type == null ? "" : text(type) + " ") + "'" + text(parentKey) + "'");
					return;
				}
			}
			EReference containment = sheet.containments.stream()
					.filter(r -> r.getEContainingClass().isSuperTypeOf(parent.eClass()) && (feature == null || r.getName().equals(text(feature))))
					.findFirst().orElse(null);
			if (containment == null)
				error(table, PARENT_FEATURE, column, line, parent.eClass().getName() + " cannot hold " + sheet.eClass.getName());
			else
				((List<EObject>) parent.eGet(containment)).add(object);
		}

		@SuppressWarnings("unchecked")
		private void readReferenceRow(ReferenceSheet sheet, Table table, Object[] row, int line) {
			if (Arrays.stream(row).allMatch(Objects::isNull))
				return;
			EObject owner = find(List.of(sheet.owner), text(cell(row, 0)));
			EObject target = find(sheetSubclasses(sheet.reference.getEReferenceType()), text(cell(row, 1)));
			if (owner == null)
				error(table, sheet.owner.getName(), 1, line, "No " + sheet.owner.getName() + " '" + text(cell(row, 0)) + "'");
			else if (target == null)
				error(table, sheet.reference.getName(), 2, line, "No " + sheet.reference.getEReferenceType().getName() + " '" + text(cell(row, 1)) + "'");
			else
				try {
					((List<EObject>) owner.eGet(sheet.reference)).add(target);
				} catch (IllegalArgumentException | IllegalStateException e) {
					error(table, sheet.reference.getName(), 2, line, e.getMessage());
				}
		}

		private List<EClass> sheetSubclasses(EClass type) {
			return sheetSubclasses.computeIfAbsent(type,
					t -> classSheets.stream().map(ClassSheet::eClass).filter(t::isSuperTypeOf).toList());
		}

		/** The object of the first of these classes whose key (ID, or else row number) is key. */
		private EObject find(List<EClass> classes, String key) {
			if (key == null)
				return null;
			for (EClass c : classes) {
				EObject found;
				if (c.getEIDAttribute() != null)
					found = ids.getOrDefault(c, Map.of()).get(key);
				else {
					List<EObject> list = objects.getOrDefault(c, List.of());
					int row = key.matches("\\d{1,9}") ? Integer.parseInt(key) : 0;
					found = row >= 1 && row <= list.size() ? list.get(row - 1) : null;
				}
				if (found != null)
					return found;
			}
			return null;
		}

		private void error(Table table, String column, int columnIndex, int line, String message) {
			errors.add(new ExcelDiagnostic(table.name, column, columnIndex, line, message));
			if (stopOnFirstError)
				throw new StopReading();
		}
	}

	private static String text(Object cell) {
		if (cell instanceof Double d && d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15)
			return String.valueOf(d.longValue());
		return cell == null ? null : cell.toString();
	}

	/** The value of an attribute of this type that a cell holds. */
	private static Object value(EDataType type, Object cell) {
		Class<?> c = type.getInstanceClass();
		if (cell instanceof Double d) {
			if (c == double.class || c == Double.class)
				return d;
			if (c == float.class || c == Float.class)
				return d.floatValue();
		}
		if (cell instanceof Boolean && (c == boolean.class || c == Boolean.class)
				|| cell instanceof LocalDateTime && c == LocalDateTime.class)
			return cell;
		return EcoreUtil.createFromString(type, text(cell));
	}
}

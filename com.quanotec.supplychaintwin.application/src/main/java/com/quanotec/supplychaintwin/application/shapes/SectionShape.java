/*
 * Lays out rows of text as two aligned columns, with labels and values. Every constructor funnels
 * into the one that takes label suppliers, a measured label width, value suppliers, a font
 * multiplier and a column-order flag. Label widths are measured once in pixels with an SWT GC on a
 * shared 1x1 image. The plural-aware variant measures each plural form a label can take and picks
 * the form matching the current value whenever the label is read. The resulting width is kept in a
 * final field for callers that place sections side by side.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SectionShape extends GroupShape {
	
	/**
	 * Three plural forms of one label plus an integer supplier; the integer both picks the label
	 * form and is shown as the value.
	 */
	public record SectionLabelAndValue(
		String formMany, 
		String formOne, 
		String formFew, 
		Supplier<Integer> valueProvider
		) {
	}

	// Off-screen image used only to measure text extents
	private static final Image DUMMY = new Image(Display.getDefault(), 1, 1);

	/**
	 * The defaults are a font multiplier of 1.0 and labels in the left column.
	 */
	public SectionShape(List<String> labels, List<Supplier<String>> values) {
		this(labels, values, 1.0d);
	}

	public SectionShape(List<String> labels, List<Supplier<String>> values, double fontSizeMultiplier) {
		this(labels, values, fontSizeMultiplier, false);
	}

	/**
	 * Fixed labels are wrapped into suppliers, and their width is measured here, once.
	 */
	public SectionShape(List<String> labels, List<Supplier<String>> values, double fontSizeMultiplier,
			boolean atFirstValues) {
		this(
			toListOfStringSuppliers(labels), 
			longestLabelLengthPX(labels), 
			values, 
			fontSizeMultiplier, 
			atFirstValues
			);
	}

	public SectionShape(List<SectionLabelAndValue> labelsAndValues, double fontSizeMultiplier, boolean atFirstValues) {
		this(
			toListOfLabelSuppliersWithCorrectPlural(labelsAndValues), 
			longestLabelLengthPX2(labelsAndValues), 
			toListOfValueSuppliers(labelsAndValues), 
			fontSizeMultiplier,
			atFirstValues
			);
	}

	public SectionShape(
		List<Supplier<String>> labels, 
		int longestLabelLengthPX, 
		List<Supplier<String>> values,
		double fontSizeMultiplier, 
		boolean atFirstValues) 
	{
		// With no labels, no child shape is added and the width is 0. Each path assigns the final
		// width exactly once.
		if (labels.isEmpty()) {
			width = 0.0d;
			return;
		}
		double verticalDistance = DisplayUtils.getRelativeSize(16);
		int longestValueLengthPX;
		// The value column is not measured: it takes a fixed 15 pixels when values come first and
		// 60 otherwise.
		if (atFirstValues) {
			longestValueLengthPX = 15;
		} else {
			longestValueLengthPX = 60;
		}

		// Rows beyond the shorter of the two lists are dropped.
		for (int i = 0; i < Math.min(labels.size(), values.size()); i++) {
			TextShape valueShape = new TextShape(values.get(i))
					.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
					.withFontSize(DisplayUtils.systemFontHeight(fontSizeMultiplier));
			TextShape labelShape = new TextShape(labels.get(i))
					.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
					.withFontSize(DisplayUtils.systemFontHeight(fontSizeMultiplier));

			TextShape leftShape;
			TextShape rightShape;
			double rightShapeXOffset;

			if (atFirstValues) {
				leftShape = valueShape;
				rightShape = labelShape;
				// With values first and a multiplier of 1.2, labels start at 15 * 1.2 + 5 = 23.
				rightShapeXOffset = longestValueLengthPX * fontSizeMultiplier + 5.0d;
			}

			else {
				leftShape = labelShape;
				rightShape = valueShape;
				// With a longest label of 100 px and a multiplier of 1.2, values start at 100 *
				// 1.2 + 5 = 125.
				rightShapeXOffset = longestLabelLengthPX * fontSizeMultiplier + 5.0d;
			}

			// Row i sits at y = 16r * i, where r is the relative-size scale, so the first row is
			// at 0.
			leftShape.withPoint(new Point(0, verticalDistance * i));
			rightShape.withPoint(new Point(rightShapeXOffset, verticalDistance * i));

			// Both shapes are added whatever their column; only their points differ.
			addShape(valueShape);
			addShape(labelShape);
		}

		// For a 100 px label, a multiplier of 1.2 and labels first, the width is 100 * 1.2 + 5 +
		// 60 = 185.
		width = longestLabelLengthPX * fontSizeMultiplier + 5.0d + longestValueLengthPX;
	}

	/**
	 * Measures each label with a GC on DUMMY and keeps the largest x extent, or 0 for an empty
	 * list. The constructor then scales this by the font multiplier.
	 */
	private static int longestLabelLengthPX(List<String> labels) {
		GC gc = new GC(DUMMY);
		int longestLabelLengthPX = labels.stream().mapToInt(s -> gc.textExtent(s).x).max().orElse(0);
		// An SWT GC holds a native resource and must be disposed, so each call creates and
		// releases its own.
		gc.dispose();

		return longestLabelLengthPX;
	}

	private final double width;

	public double getWidth() {
		return width;
	}

	/**
	 * Each supplier picks the plural form again every time it is read, so the label follows
	 * changes in the value.
	 */
	private static List<Supplier<String>> toListOfLabelSuppliersWithCorrectPlural(List<SectionLabelAndValue> labelsAndValues) {

		List<Supplier<String>> result = new ArrayList<Supplier<String>>();

		labelsAndValues.forEach(
			lv -> result.add(
				() -> Utils.selectPluralForm(
					lv.valueProvider().get(), 
					lv.formMany(), 
					lv.formOne(), 
					lv.formFew()
					)
				)
			);

		return result;
		
	}

	private static List<Supplier<String>> toListOfValueSuppliers(List<SectionLabelAndValue> labelsAndValues) {

		List<Supplier<String>> result = new ArrayList<Supplier<String>>();

		// The value is shown as String.valueOf of the integer, which gives "null" for a null
		// result.
		labelsAndValues.stream().forEach(lv -> result.add(() -> String.valueOf(lv.valueProvider().get())

		));

		return result;
	}

	// Measures every plural form a label can take so the column is wide enough for any value
	private static int longestLabelLengthPX2(List<SectionLabelAndValue> labelsAndValues) {

		// Each label contributes the forms chosen for six sample counts, flattened into one list
		// so the maximum covers every row and form.
		List<String> labels = labelsAndValues.stream()
				.flatMap(
					lv -> Stream.of(
					Utils.selectPluralForm(0, lv.formMany(), lv.formOne(), lv.formFew()),
					Utils.selectPluralForm(1, lv.formMany(), lv.formOne(), lv.formFew()),
					Utils.selectPluralForm(2, lv.formMany(), lv.formOne(), lv.formFew()),
					Utils.selectPluralForm(5, lv.formMany(), lv.formOne(), lv.formFew()),
					Utils.selectPluralForm(11, lv.formMany(), lv.formOne(), lv.formFew()),
					Utils.selectPluralForm(21, lv.formMany(), lv.formOne(), lv.formFew())))
				.toList();

		int longestLabelLengthPX = SectionShape.longestLabelLengthPX(labels);

		return longestLabelLengthPX;
	}

	/**
	 * Each supplier always returns the string captured for its row.
	 */
	private static List<Supplier<String>> toListOfStringSuppliers(List<String> listOfStrings) {

		List<Supplier<String>> result = new ArrayList<Supplier<String>>();

		for (String str : listOfStrings) {
			result.add(() -> str);
		}

		return result;
	}
}

/*
 * Draws a horizontal progress bar as a group of three shapes at (x, y). The first is a background
 * rectangle of full width and the second is a rectangle as wide as the progress fraction; both are
 * filled and given a null line colour. A centred text label comes last. Width, progress and text
 * are suppliers read when the shapes ask for them, so the bar can change size and fill without
 * being rebuilt.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.RectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.utils.Colors;

import java.awt.Color;
import java.util.function.Supplier;

public class ProgressBarShape extends GroupShape{

	private Supplier<Color> backgroundColor = () -> Colors.lightGrey;
	private Supplier<Color> progressColor = () -> Colors.gray;
	private Supplier<Color> textColor =  () -> Colors.white;
	
	/**
	 * Passed as the line colour of both rectangles.
	 */
	private Color NO_COLOR = null;

	public ProgressBarShape(
		double x, 
		double y, 
		double height, 
		Supplier<Double> width, 
		Supplier<String> text, 
		Supplier<Double> progress
		) {
	
		super();

		withPoint(() -> new Point(x, y));

		addShape(
			new RectangleShape(() -> new Point(0, 0), () -> width.get(), () -> height)
				.withFillColor(backgroundColor)
				.withLineColor(NO_COLOR)
			);
		// progress is a fraction of the width: for a width of 200 and progress 0.25 this rectangle
		// is 50 wide.
		addShape(
			new RectangleShape(() -> new Point(0, 0), () -> width.get() * progress.get(), () -> height)
				.withFillColor(progressColor)
				.withLineColor(NO_COLOR)
			);
		addShape(
			new TextShape(() -> new Point(width.get() / 2, height / 2), text)
				.withFontSize(DisplayUtils.systemFontHeight(2.0d))
				.withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE)
				.withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
				.withFontColor(textColor)
			);
	}
}

/*
 * Builds a labelled progress bar from suppliers: a rounded background rectangle, a rounded fill
 * rectangle whose width is the full width times a fill fraction, and a centered text label. The
 * three shorter constructors delegate to the last one. They default the corner radius to 3, the
 * font size to 8 and the colors to the two constants. Every value is a supplier, so the bar
 * follows changes each time it is read.
 */
package com.quanotec.supplychaintwin.application.shapes.simulation;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.RoundedRectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;

import java.awt.Color;
import java.util.function.Supplier;

public class HorizontalBarShape extends GroupShape {

    /**
     * Default fill and background colors for constructors that take no explicit colors.
     */
    private final static Color FILL_COLOR = new Color(157, 195, 230);
    private final static Color BACKGROUND_COLOR = new Color(214, 220, 229);

    public HorizontalBarShape(Supplier<Point> point, Supplier<Double> width, Supplier<Double> height, Supplier<String> label, Supplier<Double> fillPercent) {
        this(point, width, height, () -> 3D, label, () -> 8, fillPercent, () -> BACKGROUND_COLOR, () -> FILL_COLOR);
    }

    public HorizontalBarShape(Supplier<Point> point, Supplier<Double> width, Supplier<Double> height, Supplier<String> label, Supplier<Integer> fontSize, Supplier<Double> fillPercent) {
        this(point, width, height, () -> 3D, label, fontSize, fillPercent, () -> BACKGROUND_COLOR, () -> FILL_COLOR);
    }

    public HorizontalBarShape(Supplier<Point> point, Supplier<Double> width, Supplier<Double> height, Supplier<String> label, Supplier<Double> fillPercent, Supplier<Color> backgroundColor, Supplier<Color> fillColor) {
        this(point, width, height, () -> 3D, label, () -> 8, fillPercent, backgroundColor, fillColor);
    }

    public HorizontalBarShape(Supplier<Point> point, Supplier<Double> width, Supplier<Double> height, Supplier<Double> roundingRadius, Supplier<String> label, Supplier<Integer> fontSize, Supplier<Double> fillPercent, Supplier<Color> backgroundColor, Supplier<Color> fillColor) {
        super(point);

        // Children sit at (0, 0) relative to the group's point, so both rectangles share the same
        // left edge.
        RoundedRectangleShape background = new RoundedRectangleShape(() -> new Point(0, 0), width, height, roundingRadius)
                .withFillColor(backgroundColor)
                .withLineColor((Color) null);

        // fillPercent is a fraction, not a percentage: width 150 with fillPercent 0.4 gives a fill
        // 60 wide.
        RoundedRectangleShape progress = new RoundedRectangleShape(() -> new Point(0, 0),
                () -> width.get() * fillPercent.get(), height, roundingRadius)
                .withFillColor(fillColor)
                .withLineColor((Color) null);

        // Anchored at the bar's center: width 150 and height 16 put the label at (75, 8).
        TextShape levelLabel = new TextShape(() -> new Point(width.get() / 2, height.get() / 2), label)
                .withHorizontalAlignment(HorizontalAlignment.CENTER)
                .withVerticalAlignment(VerticalAlignment.MIDDLE)
                .withFontSize(fontSize);

        // Added in this order, background first and label last, so the fill lies over the
        // background and the text over both.
        withShape(background);
        withShape(progress);
        withShape(levelLabel);
    }

}

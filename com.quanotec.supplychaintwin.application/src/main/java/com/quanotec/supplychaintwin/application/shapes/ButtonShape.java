/*
 * Builds a clickable rectangle with centered text at a fixed position, its width taken from a
 * supplier. Entering or leaving the rectangle sets hovered and calls redrawer, because the fill
 * color supplier reads hovered only when the shape is drawn. A click runs clickHandler.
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

public class ButtonShape extends GroupShape {
    private Color backgroundColor = Colors.navy.brighter();
    private Supplier<Color> textColor = () -> Colors.white;
    /**
     * Passed to the rectangle as a null line color.
     */
    private Color NO_COLOR = null;

    private boolean hovered = false;

    public ButtonShape(
            double x, double y,
            double height,
            Supplier<Double> width,
            String text,
            Runnable redrawer,
            Runnable clickHandler
    ) {
        this.withPoint(() -> new Point(x, y));
        // Width is read from the supplier each time the rectangle is sized, so the button can
        // change width after construction; height stays fixed.
        addShape(
                new RectangleShape(
                        () -> new Point(0, 0),
                        () -> width.get(),
                        () -> height
                )
                        .withFillColor(() -> hovered ? backgroundColor.darker().darker() : backgroundColor)
                        .withLineColor(NO_COLOR)
                        .withEnterHandler(e -> {
                            // While hovered, the fill is the background color darkened twice.
                            hovered = true;
                            redrawer.run();
                        })
                        .withExitHandler(e -> {
                            hovered = false;
                            redrawer.run();
                        })
                        .withClickHandler(e -> clickHandler.run())
        );
        // Centered on the middle of the rectangle through the same width supplier, so the text
        // stays centered if the width changes.
        addShape(
            new TextShape(
                    () -> new Point(width.get() / 2, height / 2),
                    () -> text
            )
                    .withFontSize(DisplayUtils.systemFontHeight(2))
                    .withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE)
                    .withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
                    .withFontColor(textColor)
        );
    }
}

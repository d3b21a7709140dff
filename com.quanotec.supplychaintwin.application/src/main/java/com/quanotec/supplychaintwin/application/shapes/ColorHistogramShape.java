/*
 * Draws horizontal bar charts as groups of rectangles whose position and width are recomputed from
 * suppliers whenever the shapes read them. The first constructor stacks one coloured rectangle per
 * element of the given order, placing each one after the share taken by the elements before it.
 * The second constructor draws a single bar scaled by a value, with a label centred over the full
 * width.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.RectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.utils.Utils;
import com.quanotec.utils.container.Accumulator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class ColorHistogramShape extends GroupShape {
    public ColorHistogramShape(double width, double height, Supplier<Accumulator<Object>> accumulator, List<?> order,
            Function<Object, Color> colorsMapping) {
        // Grows by one element per loop pass, so at each pass it holds exactly the elements
        // earlier in the order.
        List<Object> previousElements = new ArrayList<>();
        for (Object element : order) {
            // Each rectangle's offset lambda runs later, after the list has grown, so it gets its
            // own frozen prefix. With order [A, B, C], C's left edge is the result of Utils.zidz
            // on subSum([A, B]) and the total sum, multiplied by width.
            List<Object> previousElementsCopy = List.copyOf(previousElements);
            addShape(new RectangleShape()
                    .withTopLeftCorner(() -> new Point(Utils.zidz(accumulator.get().getSubSum(previousElementsCopy),
                            accumulator.get().getSum()) * width, 0d))
                    .withWidth(() -> accumulator.get().getFraction(element) * width).withLength(height).withLineWidth(0d)
                    .withLineColor((Color) null).withFillColor(colorsMapping.apply(element)));
            previousElements.add(element);
        }
    }

    /**
     * The bar width is the supplied value times width, so a value of 0.25 with width 48 gives a
     * 12-unit bar starting at the origin.
     */
    public ColorHistogramShape(double width, double height, Supplier<Double> valueSupplier,
            Supplier<String> labelSupplier, Color color) {
        addShape(new RectangleShape().withTopLeftCorner(() -> new Point(0d, 0d))
                .withWidth(() -> valueSupplier.get() * width).withLength(height).withLineWidth(0d)
                .withLineColor((Color) null).withFillColor(color));
        addShape(new TextShape(labelSupplier).withPoint(new Point(width / 2d, height / 2d))
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
                .withVerticalAlignment(AbstractShape.VerticalAlignment.MIDDLE));
    }
}

/*
 * Builds a static header panel for one location. On the left are its image, name, a subtitle with
 * the type name and the product count, and a small bar of buffer-zone shares. Label/value sections
 * are placed to the right, left to right. The constructor adds one section of inventory values,
 * and addSection can append more, each shifted by a fixed gap.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.MathUtils;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.format.Formats;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Image;

public class LocationDescriptionShape extends AbstractDescriptionShape {
    /**
     * Section n has its left edge at 350 + 220·n: the first at 350, the second at 570 and the
     * third at 790.
     */
    private static final double SECTIONS_HORIZONTAL_GAP = 220d;
    private static final double FIRST_SECTION_HORIZONTAL_OFFSET = 350d;

    /**
     * Counts the sections added so far. It is read before being incremented, so the first section
     * uses index 0.
     */
    private int sectionsNumber;

    public LocationDescriptionShape(Location location, Image image, String locationTypeName) {
        addShape(new ImageShape(image).withTopLeftCorner(new Point(10, 5)));
        addShape(new TextShape(location.getName()).withFontSize(DisplayUtils.systemFontHeight(1.7))
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT).withPoint(new Point(70d, 35d)));
        Messages m = Messages.messages();
        // Passes the product count together with three word forms, from which
        // Utils.getNumberOfObjectsAsString builds the count text.
        addShape(new TextShape(locationTypeName + ", " + Utils.getNumberOfObjectsAsString(location.getProductsAtLocation().size(), 
                m.LOCATION_DESCRIPTION_SHAPE_PRODUCT, m.LOCATION_DESCRIPTION_SHAPE_PRODUCT_1,
                m.LOCATION_DESCRIPTION_SHAPE_PRODUCT_234))
                        .withFontSize(DisplayUtils.systemFontHeight(1.2)).withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                        .withPoint(new Point(70d, 55d)));
        // A 48 by 8 bar split by buffer-zone share in the ZONES order, with colours from Mappings.
        // The stats are fetched again through the supplier each time the bar is laid out.
        addShape(new ColorHistogramShape(48, 8, () -> location.getProductsAtLocationStats().getBufferZonesStats(),
                ZONES, Mappings.ZONE_COLORS_MAPPING::apply).withPoint(new Point(10, 55)));
        // The third row compares the simulated and actual average inventory values through
        // MathUtils.percentage and formats the result with two decimals and a sign.
        addSection(
                List.of(Messages.messages().LOCATION_DESCRIPTION_SHAPE_AVG_SIM_INV_VALUE + ", " + Messages.messages().CURRENCY,
                        Messages.messages().LOCATION_DESCRIPTION_SHAPE_AVG_ACT_INV_VALUE + ", " + Messages.messages().CURRENCY,
                        Messages.messages().LOCATION_DESCRIPTION_SHAPE_SIM_ACT_INV_VALUE),
                List.<Supplier<String>>of(() -> Formats.getDefaultFormats()
                        .kmb(location.getProductsAtLocationStats().getAverageInventoryValue()),
                        () -> Formats.getDefaultFormats()
                                .kmb(location.getProductsAtLocationStats().getAverageActualInventoryValue()),
                        () -> Formats.getDefaultFormats()
                                .percentTwoDecimalsSign(MathUtils.percentage(
                                        location.getProductsAtLocationStats().getAverageInventoryValue(),
                                        location.getProductsAtLocationStats().getAverageActualInventoryValue()))));
        // Called after the fixed children are added, so sections added later through addSection
        // come after this call.
        asStatic(() -> true);
    }

    /**
     * Every section sits at y 25. Only the x position advances, by the section counter.
     */
    public void addSection(List<String> labels, List<Supplier<String>> values) {
        addShape(createSection(labels, values, 1.2).withPoint(
                new Point(FIRST_SECTION_HORIZONTAL_OFFSET + SECTIONS_HORIZONTAL_GAP * sectionsNumber++, 25d)));
    }
}

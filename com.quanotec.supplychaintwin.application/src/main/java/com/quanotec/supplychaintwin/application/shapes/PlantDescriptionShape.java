/*
 * Builds the description panel for a plant location: a big plant icon, its name, its type with the
 * number of processing centers, a buffer-zone histogram, and one section of product counts. Texts,
 * histogram data and counts are passed as suppliers, so they read the location again rather than
 * being fixed at construction. Sections are laid out left to right through two running fields that
 * addSection reads and updates.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.utils.format.Formats;

import java.util.List;

/**
 * Provides description shape for plant
 */
public class PlantDescriptionShape extends AbstractDescriptionShape {

    private static final double SECTIONS_HORIZONTAL_GAP = DisplayUtils.getRelativeSize(25);
    private static final double FIRST_SECTION_HORIZONTAL_OFFSET = DisplayUtils.getRelativeSize(300);

    /**
     * Field initializers run before the constructor body, so the first addSection call already
     * starts from the fixed first offset with zero previous width.
     */
    private double previousSectionLeftOffset = FIRST_SECTION_HORIZONTAL_OFFSET;
    private double previousSectionWidth = 0;

    public PlantDescriptionShape(SCTwinLocation location) {
        withPoint(() -> new Point(0, 0));

        ImageShape image = new ImageShape(IconsMapping.getImage("/icons/plantBig.png"));
        image.withTopLeftCorner(new Point(10, 5));
        addShape(image);

        // The name is trimmed to 24 with an ellipsis each time the supplier is evaluated, so a
        // renamed location shows its new name.
        TextShape nameShape = new TextShape(() -> new Point(65, 35),
                () -> Formats.trimWithEllipsis(location.getName(), 24));
        nameShape
                .withFontSize(DisplayUtils.systemFontHeight(1.7))
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT);
        addShape(nameShape);

        Messages m = Messages.messages();
        // The count of processing centers is formatted with three message variants, and the whole
        // type line is trimmed to 48.
        TextShape typeShape = new TextShape(() -> new Point(65, 55),
                () -> Formats.trimWithEllipsis(location.getType().name() + ", " + Utils.getNumberOfObjectsAsString(
                        location.getProcessingCenters().size(),
                        m.PLANT_DESCRIPTION_SHAPE_PROCESSING_CENTER,
                        m.PLANT_DESCRIPTION_SHAPE_PROCESSING_CENTER_1,
                        m.PLANT_DESCRIPTION_SHAPE_PROCESSING_CENTER_234), 48));
        typeShape
                .withFontSize(DisplayUtils.systemFontHeight(1.2))
                .withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT);
        addShape(typeShape);

        // Histogram bars come from the location's buffer-zone stats, colored through the zone
        // color mapping.
        ColorHistogramShape histogram = new ColorHistogramShape(48, 8,
                () -> location.getProductsAtLocationStats().getBufferZonesStats(),
                ZONES, Mappings.ZONE_COLORS_MAPPING::apply);
        histogram.withPoint(new Point(10, 55));
        addShape(histogram);

        // One section holding finished-goods, semi-finished and raw-material counts.
        addSection(List.of(
                new SectionShape.SectionLabelAndValue(m.PLANT_DESCRIPTION_SHAPE_FG_PRODUCT,
                        m.PLANT_DESCRIPTION_SHAPE_FG_PRODUCT_1,
                        m.PLANT_DESCRIPTION_SHAPE_FG_PRODUCT_234,
                        () -> location.getFinishedGoodsProductsCount()),
                new SectionShape.SectionLabelAndValue(m.PLANT_DESCRIPTION_SHAPE_SEMI_FINISHED_PRODUCT,
                        m.PLANT_DESCRIPTION_SHAPE_SEMI_FINISHED_PRODUCT_1,
                        m.PLANT_DESCRIPTION_SHAPE_SEMI_FINISHED_PRODUCT_234,
                        () -> location.getSemiFinishedProductsCount()),
                new SectionShape.SectionLabelAndValue(m.PLANT_DESCRIPTION_SHAPE_RM_PRODUCT,
                        m.PLANT_DESCRIPTION_SHAPE_RM_PRODUCT_1,
                        m.PLANT_DESCRIPTION_SHAPE_RM_PRODUCT_234,
                        () -> location.getRawMaterialsProductsCount())));
    }

    /**
     * adds new section to description shape on the first line
     */
    private SectionShape addSection(List<SectionShape.SectionLabelAndValue> labelsAndValues) {
        SectionShape sectionShape = createSection(labelsAndValues, 1.2, true);
        // Each section starts one gap after the previous section's right edge; for the first call
        // that is 300 + 0 + 25 relative units, so the section sits just past the fixed offset.
        double thisSectionLeftOffset = previousSectionLeftOffset + previousSectionWidth + SECTIONS_HORIZONTAL_GAP;
        sectionShape.withPoint(new Point(thisSectionLeftOffset, DisplayUtils.getRelativeSize(25)));
        // Storing this section's offset and width is what lets a later addSection call place its
        // section to the right instead of on top.
        previousSectionLeftOffset = thisSectionLeftOffset;
        previousSectionWidth = sectionShape.getWidth();
        addShape(sectionShape);
        return sectionShape;
    }

}

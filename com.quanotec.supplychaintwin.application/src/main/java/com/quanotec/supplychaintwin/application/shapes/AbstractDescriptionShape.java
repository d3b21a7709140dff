package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.MTOFeature;
import com.quanotec.utils.Utils;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.calnemex.supplychainlibrary.MinMaxFeature;

import java.util.List;
import java.util.function.Supplier;

/**
 * Abstract shape to show in animator. Used to write text description with calculation rules.
 *
 */
public class AbstractDescriptionShape extends GroupShape {

    /**
     * Zone constants of the TOC, DDMRP, MinMax and MTO features in one list. The element type is a
     * wildcard because the four enums are different types.
     */
    protected final static List<?> ZONES = Utils.union(
            List.of(AbstractTOCFeature.Zone.values()),
            List.of(DDMRPFeature.Zone.values()),
            List.of(MinMaxFeature.Zone.values()),
            List.of(MTOFeature.Zone.values())
    );

    /**
     * Same as the three-argument overload with a font size multiplier of 1.0.
     */
    public static SectionShape createSection(
            List<String> labels,
            List<Supplier<String>> values
    ) {
        return createSection(labels, values, 1.0);
    }

    public static SectionShape createSection(
            List<String> labels,
            List<Supplier<String>> values,
            double fontSizeMultiplier
    ) {
        return new SectionShape(labels, values, fontSizeMultiplier);
    }

    public static SectionShape createSection(
            List<String> labels,
            List<Supplier<String>> values,
            double fontSizeMultiplier,
            boolean atFirstValues
    ) {
        return new SectionShape(labels, values, fontSizeMultiplier, atFirstValues);
    }

    /**
     * Variant that takes labels and values already paired, instead of two parallel lists.
     */
    public static SectionShape createSection(
            List<SectionShape.SectionLabelAndValue> labelsAndValues,
            double fontSizeMultiplier,
            boolean atFirstValues
    ) {
        return new SectionShape(labelsAndValues, fontSizeMultiplier, atFirstValues);
    }

    /**
     * Locks animator shape to upper left corner of AnimatorFrame.
     * @return True
     */
    @Override
    public boolean isLockedToCanvas() {
        return true;
    }

    /**
     * Provides an absolute position inside AnimatorFrame for this shape.
     * @return Coordinates - always the same as 0,0
     */
    @Override
    public Point getCanvasPoint() {
        // Place the descriptions shape at the top-left corner of the canvas
        return new Point(0, 0);
    }

}

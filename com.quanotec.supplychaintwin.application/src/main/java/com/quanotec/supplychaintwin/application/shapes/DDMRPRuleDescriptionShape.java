/*
 * Builds a static description panel for a DDMRP feature: a heading on the left and one section of
 * seven label/value rows under it. Each value is a supplier that formats the feature's current
 * setting when read. Three rows are shown as whole numbers followed by the days unit. The other
 * four are shown as percentages.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.format.Formats;

import java.util.List;
import java.util.function.Supplier;

public class DDMRPRuleDescriptionShape extends AbstractDescriptionShape {
    public DDMRPRuleDescriptionShape(DDMRPFeature ddmrpFeature) {
        addShape(new TextShape(Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_DDMRP)
                .withFontSize(DisplayUtils.systemFontHeight(1.9)).withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
                .withPoint(new Point(10d, 35d)));
        // The labels and value suppliers are listed in matching order, one row per entry. Adding,
        // removing or moving a row means changing both lists in step, or labels end up beside the
        // wrong values.
        addShape(createSection(
                List.of(Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_RECALCULATION_FREQUENCY,
                        Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_DLT,
                        Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_CONSIDERATION_PERIOD,
                        Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_FORWARD_CONSIDERATION,
                        Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_VARIABILITY_FACTOR,
                        Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_RZLTF,
                        Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_GZLTF),
                List.<Supplier<String>>of(() -> Formats.getDefaultFormats().noDecimals(ddmrpFeature.getRecalculationFrequency()) + " "
                                + Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_DAYS,
                        () -> Formats.getDefaultFormats().noDecimals(ddmrpFeature.getDecoupledLeadTime()) + " "
                                + Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_DAYS,
                        () -> Formats.getDefaultFormats().noDecimals(ddmrpFeature.getConsiderationPeriodDLTs()) + " "
                                + Messages.messages().DDMRP_RULE_DESCRIPTION_SHAPE_DAYS,
                        () -> Formats.getDefaultFormats().percent(ddmrpFeature.getForwardConsideration()),
                        () -> Formats.getDefaultFormats().percent(ddmrpFeature.getVariabilityFactor()),
                        () -> Formats.getDefaultFormats().percent(ddmrpFeature.getRedZoneLeadTimeFactor()),
                        () -> Formats.getDefaultFormats().percent(ddmrpFeature.getGreenZoneLeadTimeFactor())))
                .withPoint(new Point(10d, 60d)));
        // Called only after every child has been added, so the finished group is what is marked
        // static.
        asStatic(() -> true);
    }
}

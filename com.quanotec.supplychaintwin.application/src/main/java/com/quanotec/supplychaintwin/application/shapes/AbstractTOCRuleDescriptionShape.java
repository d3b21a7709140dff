/*
 * Builds a fixed panel of text that describes how a TOC feature sets and adjusts its target stock
 * level. The constructor writes a heading for the initial target stock level rule, then a section
 * of five parameter rows. It adds a third section of hybrid-rule rows only if the feature uses the
 * hybrid rule when the shape is built. Section values are suppliers that call the feature's
 * getters, so they show its values at the moment they are read, while the layout itself is fixed
 * at construction.
 */
package com.quanotec.supplychaintwin.application.shapes;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.utils.format.Formats;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;

import java.util.List;
import java.util.function.Supplier;

/**
 * Abstract shape to show in animator. Used to write text description with calculation rules.
 *
 */
public class AbstractTOCRuleDescriptionShape extends AbstractDescriptionShape {

    public AbstractTOCRuleDescriptionShape(AbstractTOCFeature abstractTOC) {
        String initialTSLCalculationText = "";
        // With the actual-inventory rule the heading is a single message; otherwise it is built
        // from the aggregation type, the forecast-over-RRT phrase and a second line with the
        // look-ahead window.
        if (
                abstractTOC.getInitialTSLCalculationRule() ==
                        AbstractTOCFeature.InitialTSLCalculationRuleType.ACTUAL_INVENTORY
        ) {
            initialTSLCalculationText = messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_TSL_EQ_INITIAL_INV;
        } else {
            // Any aggregation type other than AVERAGE gets the maximum label. The label is padded
            // with spaces and ends in a period; a window of 3 gives a second line of the
            // look-ahead message, 3 and the RRTs message.
            String aggregationType = abstractTOC.getInitialTSLAggregationType() == AbstractTOCFeature.AggregationType.AVERAGE ? " " + messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_AVG + ". " : " " + messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_MAX + ". ";
            initialTSLCalculationText = messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_SET_INITIAL_TSL + " = " + aggregationType + " " + messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_FORECASTED_DEMAND_OVER_RRT + Formats.NEW_LINE
                    + messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_LOOK_AHEAD + " " + abstractTOC.getInitialTSLWindowSizeRRTs() + " " + messages().RRTS;
        }


        // The heading sits at (10, 20), above the first section at (10, 60).
        addShape(
                new TextShape(
                        initialTSLCalculationText
                ).withPoint(new Point(10, 20))
                        .asStatic(() -> true)
        );

        // Labels and value suppliers are paired by position, so both lists must keep the same
        // order. RRT is shown with no decimals and a days suffix, and the red and yellow factors
        // are shown as percentages.
        addShape(
                createSection(
                        List.of(
                                messages().RRT,
                                messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_RED_ZONE_LEVEL,
                                messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_YELLOW_ZONE_LEVEL,
                                messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_MINIMUM_TSL,
                                messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_TSL_QUANTUM
                        ),
                        List.of(
                                () -> Formats.getDefaultFormats().noDecimals(abstractTOC.getReliableReplenishmentTime()) + " days",
                                () -> Formats.getDefaultFormats().percent(abstractTOC.getRedFactor()),
                                () -> Formats.getDefaultFormats().percent(abstractTOC.getYellowFactor()),
                                () -> Formats.getDefaultFormats().noDecimals(abstractTOC.getAbsoluteMinimumTSL()) + " units",
                                () -> Formats.getDefaultFormats().noDecimals(abstractTOC.getTSLQuantum()) + " units"
                        )
                ).withPoint(new Point(10, 60))
        );

        asStatic(() -> true);

        // Checked only once, here, so turning the hybrid rule on or off later neither adds nor
        // removes this section.
        if (abstractTOC.isUseHybridRule()) {
            // Placed at y 250, below the five-row section.
            addShape(
                    createSection(
                            List.of(
                                    messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_HYBRID_HORIZON,
                                    messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_HYBRID_INCREASE_THRESHOLD,
                                    messages().ABSTRACT_TOC_RULE_DESCRIPTION_SHAPE_HYBRID_DECREASE_THRESHOLD
                            ),
                            List.of(
                                    () -> Formats.getDefaultFormats().noDecimals(abstractTOC.getHybridAdjustmentHorizonRRTS()) + " RRTs",
                                    () -> Formats.getDefaultFormats().percent(abstractTOC.getHybridIncreaseThreshold()),
                                    () -> Formats.getDefaultFormats().percent(abstractTOC.getHybridDecreaseThreshold())
                            )
                    ).withPoint(new Point(10, 250))
            );

            asStatic(() -> true);
        }
    }
}

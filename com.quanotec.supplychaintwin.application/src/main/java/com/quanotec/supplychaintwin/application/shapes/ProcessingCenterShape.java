/*
 * Draws a processing center as a fixed-size 2D panel. It shows a name header, inbound figures in a
 * column on the left and outbound figures on the right, and a framed main rectangle holding a
 * sliding batch bar, a turning gear icon and batch timing text. Below the rectangle are a row of
 * status bars and an availability/utilization line. Every child shape is built once in the
 * constructor from suppliers that read the processing center and the current unit fields whenever
 * they are evaluated, so the panel follows the simulation without being rebuilt. The two setters
 * only swap the unit fields those suppliers read. All text except the header hides once the view's
 * zoom scale drops to the threshold or below.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.RectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.swt.SWT2DAnimationViewImpl;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.parts.simulation.StatsTimeUnit;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.time.LocalDateTime;
import java.util.function.Supplier;

/**
 * All positions are in the group's local coordinates. The main rectangle spans x 165..415, and the
 * left and right text columns are centred at x 75 and x 505 (580 - 75).
 */
public class ProcessingCenterShape extends GroupShape {

    private static final Color FILL_PC_COLOR = new Color(214, 220, 229);
    private static final Color FILL_ARROW_COLOR = new Color(175, 171, 171);
    /**
     * Horizontal room reserved on each side of the main rectangle; together with the 15 gap it
     * puts the main rectangle's left edge at 150 + 15 = 165.
     */
    private static final int LENGTH_ARROWS = 150;

    /**
     * Also used as a vertical offset: the first line of each side column sits at y 15 + 22 = 37,
     * and the second at 37 + 8 + 11 = 56.
     */
    private static final int WIDTH_ARROWS = 15;
    private static final int SIZE_ARROWS = 8;

    /**
     * The outer frame is 250 x 150, and its width is the full span shared out among the status
     * bars below it.
     */
    private static final double WIDTH_MAIN_REC = 250;
    private static final double HEIGHT_MAIN_REC = 150;

    /**
     * The inner fill is inset by (250 - 240) / 2 = 5 on the left, so it starts at x 170.
     */
    private static final double WIDTH_INSIDE_MAIN_REC = 240;
    private static final double HEIGHT_INSIDE_MAIN_REC = 140;

    /**
     * The batch bar is 50 wide, so it can slide 240 - 50 = 190 across the inner fill.
     */
    private static final double WIDTH_BATCH_REC = 50;
    private static final double HEIGHT_BATCH_REC = 140;

    /**
     * Height of the status-bar row, which starts at y 150 + 15 = 165 and so ends at 205.
     */
    private static final double HEIGHT_BUFFER_REC = 40;

    /**
     * Used both horizontally (between side columns and frame) and vertically (between frame and
     * status row).
     */
    private static final double GAP_BETWEEN_ARROW_AND_REC = 15;

    private static final int PC_NAME_FONT_SIZE = 15;
    private static final int FONT_SIZE = 11;

    /**
     * A second text line is placed this much plus the font size below the first, e.g. 8 + 11 = 19.
     */
    private static final int HEIGHT_BETWEEN_LINES = 8;

    private static final int MAX_LENGTH_STR_AROUND_ARROW = 22;

    private static final int MAX_LENGTH_STR_NAME_PC = 25;

    /**
     * Text built through the short createText overloads is visible only while the scale is
     * strictly above this value, so at exactly 0.56 it is hidden.
     */
    private static final double MAX_SCALE_VISIBILITY_TEXT = 0.56;

    /**
     * Subtracted from a status bar's width to leave a visible gap before the next bar.
     */
    private static final double GAP_BETWEEN_REC_STATUS = 5;

    /**
     * Also the right edge used for the outbound column and the width reported by getBounds.
     */
    public static final double SHAPE_WIDTH = 2 * (LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC) + WIDTH_MAIN_REC; // 2 * 165 + 250 = 580
    /**
     * Height reported by getBounds; the lowest text line is placed at y 235 + 19 = 254.
     */
    public static final double HEIGHT_SHAPE = 272;

    private ProcessingCenter pc;

    /**
     * Read by the average-rate and unit-caption suppliers on every evaluation, so replacing it
     * changes those texts on the next draw.
     */
    private StatsTimeUnit currentStatsTimeUnit;
    private CapacityUnit currentCapacityUnit;

    private SWT2DAnimationViewImpl animation;

    /**
     * Persistent rotation state advanced by the gear's angle supplier each time it is evaluated
     * while turning.
     */
    private double gearAngle = 0;

    public ProcessingCenterShape(ProcessingCenter pc, LocalDateTime beginModeling, StatsTimeUnit initialStateTimeUnit,
                                 CapacityUnit initialCapacityUnit, SWT2DAnimationViewImpl animation) {
        // Passes a null click handler, so the header is created without a pseudo-link.
        this(pc, beginModeling, initialStateTimeUnit, initialCapacityUnit, null, animation);
    }

    public ProcessingCenterShape(ProcessingCenter pc, LocalDateTime beginModeling, StatsTimeUnit initialStateTimeUnit,
                                 CapacityUnit initialCapacityUnit, Runnable headerClickHandler, SWT2DAnimationViewImpl animation) {
        // The suppliers below read these fields lazily at draw time rather than copying their
        // values now.
        this.pc = pc;
        this.currentCapacityUnit = initialCapacityUnit;
        this.currentStatsTimeUnit = initialStateTimeUnit;
        this.animation = animation;

        //----------------------------------------pc name-------------------------------------------------------------
        TextShape header = createText(
                () -> Formats.trimWithEllipsis(pc.getName(), MAX_LENGTH_STR_NAME_PC),
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + WIDTH_MAIN_REC / 2,
                () -> 0.,
                PC_NAME_FONT_SIZE, AbstractShape.HorizontalAlignment.CENTER, () -> true
        );
        // The link is attached only when a handler is given; the second callback redraws the
        // animation view.
        if (headerClickHandler != null) {
            header.withPseudoLink(headerClickHandler, () -> animation.redraw());
        }

        //--------------------------------------inbound arrow text----------------------------------------------------
        createText(
                () -> Formats.trimWithEllipsis(
                        Formats.getDefaultFormats().kmb(pc.getTotalInbound(currentCapacityUnit)) + " " + Utils.getUnitOfMeasurement(
                                (int) pc.getTotalInbound(currentCapacityUnit), currentCapacityUnit.getShortDisplayName()
                        ),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> LENGTH_ARROWS / 2.,
                () -> WIDTH_ARROWS + 22.,
                FONT_SIZE
        );

        // The "since" line sits one line below the inbound total, at y 56, and shows the same
        // modeling start date as the other "since" texts.
        createText(
                () -> Formats.trimWithEllipsis(
                        "since " + Formats.getDefaultFormats().dayMonthLongYear(beginModeling),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> LENGTH_ARROWS / 2.,
                () -> WIDTH_ARROWS + 22. + 8 + 11,
                FONT_SIZE
        );

        //---------------------------------------inbound arrow text v2 init-------------------------------------------
        createText(
                () -> Formats.trimWithEllipsis(
                        Formats.getDefaultFormats().kmb(pc.getAvgInbound(currentCapacityUnit, currentStatsTimeUnit.getChronoUnit())),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> LENGTH_ARROWS / 2.,
                () -> 114.,
                FONT_SIZE
        );

        // Caption under the average inbound rate: the capacity unit's short name, a slash, then
        // the lower-cased stats time unit name.
        createText(
                () -> Formats.trimWithEllipsis(
                        currentCapacityUnit.getShortDisplayName() + "/" + currentStatsTimeUnit.getName().toLowerCase(),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> LENGTH_ARROWS / 2.,
                () -> 133.,
                FONT_SIZE
        );

        //------------------------------------------outbound arrow text-----------------------------------------------
        createText(
                () -> Formats.trimWithEllipsis(
                        Formats.getDefaultFormats().kmb(pc.getTotalOutbound(currentCapacityUnit)) + " " + Utils.getUnitOfMeasurement(
                                (int) pc.getTotalOutbound(currentCapacityUnit), currentCapacityUnit.getShortDisplayName()
                        ),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> SHAPE_WIDTH - LENGTH_ARROWS / 2.,
                () -> WIDTH_ARROWS + 22.,
                FONT_SIZE
        );

        // Mirror of the left-hand "since" line, centred in the right column at x 505.
        createText(
                () -> Formats.trimWithEllipsis(
                        "since " + Formats.getDefaultFormats().dayMonthLongYear(beginModeling),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> SHAPE_WIDTH - LENGTH_ARROWS / 2.,
                () -> WIDTH_ARROWS + 22. + 8 + 11,
                FONT_SIZE
        );

        //---------------------------------------outbound arrow text v2 init---------------------------------------------
        createText(
                () -> Formats.trimWithEllipsis(
                        Formats.getDefaultFormats().kmb(pc.getAvgOutbound(currentCapacityUnit, currentStatsTimeUnit.getChronoUnit())),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> SHAPE_WIDTH - LENGTH_ARROWS / 2.,
                () -> 114.,
                FONT_SIZE
        );

        // Same unit caption as the inbound side, so both sides change together when either setter
        // is called.
        createText(
                () -> Formats.trimWithEllipsis(
                        currentCapacityUnit.getShortDisplayName() + "/" + currentStatsTimeUnit.getName().toLowerCase(),
                        MAX_LENGTH_STR_AROUND_ARROW
                ),
                () -> SHAPE_WIDTH - LENGTH_ARROWS / 2.,
                () -> 133.,
                FONT_SIZE
        );

        //--------------------------------------------main rect----------------------------------------------------------
        createRectangle(
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC,
                () -> 0.,
                () -> WIDTH_MAIN_REC,
                () -> HEIGHT_MAIN_REC,
                () -> null,
                () -> Colors.GRAY
        );

        //------------------------------------------inside main rect-----------------------------------------------------
        createRectangle(
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + (WIDTH_MAIN_REC - WIDTH_INSIDE_MAIN_REC) / 2,
                () -> HEIGHT_BATCH_REC / 28.,
                () -> WIDTH_INSIDE_MAIN_REC,
                () -> HEIGHT_INSIDE_MAIN_REC,
                () -> FILL_PC_COLOR,
                () -> FILL_PC_COLOR
        );

        //------------------------------------------batch rect-----------------------------------------------------------
        double startXBatchRec = LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + (WIDTH_MAIN_REC - WIDTH_INSIDE_MAIN_REC) / 2;
        // Worked example: with a completion fraction of 0.5 the bar's left edge is 170 + 190 * 0.5
        // = 265, and at 1.0 it is 360, so its right edge 410 meets the inner fill's right edge
        // (170 + 240).
        double moveDistance = WIDTH_INSIDE_MAIN_REC - WIDTH_BATCH_REC;
        RectangleShape batchRec = createRectangle(
                () -> {
                    // When idle the x is 0, but the bar is hidden in that state anyway.
                    if (!pc.isBusy()) {
                        return 0.;
                    }

                    // The bar's position is computed only in the busy branch, where a current
                    // batch exists.
                    var completionFraction = pc.getCurrentBatchCompletionFraction();

                    return startXBatchRec + moveDistance * completionFraction;
                },
                () -> HEIGHT_BATCH_REC / 28,
                () -> WIDTH_BATCH_REC,
                () -> HEIGHT_BATCH_REC,
                () -> !pc.isBusy() ? Colors.RED : pc.getCurrentBatch().batchColor(),
                () -> !pc.isBusy() ? Colors.RED : pc.getCurrentBatch().batchColor()
        );
        // Shows the bar only while busy; the idle branches of the colour suppliers keep
        // getCurrentBatch from being called when the center is not busy.
        batchRec.withVisibility(() -> pc.isBusy());

        //--------------------------------------status rects-------------------------------------------------------------
        //available and producing
        createRectangle(
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC,
                () -> HEIGHT_MAIN_REC + GAP_BETWEEN_ARROW_AND_REC,
                () -> getWidthRecForStatus(
                        ProcessingCenter.Status.AVAILABLE_AND_PRODUCING,
                        false
                ),
                () -> HEIGHT_BUFFER_REC,
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_PRODUCING),
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_PRODUCING)
        );

        //available and Idle
        createRectangle(
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC +
                        pc.getStatusMonitor().getStatusDistribution().get(
                                ProcessingCenter.Status.AVAILABLE_AND_PRODUCING
                        ) *
                                WIDTH_MAIN_REC,
                () -> HEIGHT_MAIN_REC + GAP_BETWEEN_ARROW_AND_REC,
                () -> getWidthRecForStatus(
                        ProcessingCenter.Status.AVAILABLE_AND_IDLE,
                        false
                ),
                () -> HEIGHT_BUFFER_REC,
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_IDLE),
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.AVAILABLE_AND_IDLE)
        );

        //planned unavailability
        createRectangle(
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC +
                        pc.getStatusMonitor().getStatusDistribution().get(
                                ProcessingCenter.Status.AVAILABLE_AND_PRODUCING
                        ) *
                                WIDTH_MAIN_REC +
                        pc.getStatusMonitor().getStatusDistribution().get(
                                ProcessingCenter.Status.AVAILABLE_AND_IDLE
                        ) *
                                WIDTH_MAIN_REC,
                () -> HEIGHT_MAIN_REC + GAP_BETWEEN_ARROW_AND_REC,
                () -> getWidthRecForStatus(
                        ProcessingCenter.Status.PLANNED_UNAVAILABILITY,
                        false
                ),
                () -> HEIGHT_BUFFER_REC,
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.PLANNED_UNAVAILABILITY),
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.PLANNED_UNAVAILABILITY)
        );

        //unplanned unavailability
        createRectangle(
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC +
                        pc.getStatusMonitor().getStatusDistribution().get(
                                ProcessingCenter.Status.AVAILABLE_AND_PRODUCING
                        ) *
                                WIDTH_MAIN_REC +
                        pc.getStatusMonitor().getStatusDistribution().get(
                                ProcessingCenter.Status.AVAILABLE_AND_IDLE
                        ) *
                                WIDTH_MAIN_REC +
                        pc.getStatusMonitor().getStatusDistribution().get(
                                ProcessingCenter.Status.PLANNED_UNAVAILABILITY
                        ) *
                                WIDTH_MAIN_REC,
                () -> HEIGHT_MAIN_REC + GAP_BETWEEN_ARROW_AND_REC,
                () -> getWidthRecForStatus(
                        ProcessingCenter.Status.UNPLANNED_UNAVAILABILITY,
                        true
                ),
                () -> HEIGHT_BUFFER_REC,
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.UNPLANNED_UNAVAILABILITY),
                () -> Mappings.PC_STATUS_COLORS_MAPPING.get(ProcessingCenter.Status.UNPLANNED_UNAVAILABILITY)
        );

        //--------------------------------------pc availability and utilization----------------------------------------------
        createText(
                () -> Formats.getDefaultFormats().percent(pc.getStatusMonitor().getAvailability()) + " " + Messages.messages().PROCESSING_CENTER_SHAPE_AVAILABILITY + ", "
                        +
                        Formats.getDefaultFormats().percent(pc.getStatusMonitor().getUtilization()) + " " + Messages.messages().PROCESSING_CENTER_SHAPE_UTILIZATION,
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + WIDTH_MAIN_REC / 2,
                () -> 235.,
                FONT_SIZE
        );

        // Second line of the availability block, at y 235 + 19 = 254.
        createText(
                () -> "since " + Formats.getDefaultFormats().dayMonthLongYear(beginModeling),
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + WIDTH_MAIN_REC / 2,
                () -> 235. + HEIGHT_BETWEEN_LINES + FONT_SIZE,
                FONT_SIZE
        );

        //-------------------------------------------icon-------------------------------------------------------------
        ImageShape image = new ImageShape(
                () -> new Point(LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + WIDTH_MAIN_REC / 2, HEIGHT_MAIN_REC / 2),
                () -> IconsMapping.getImage("/icons/gear.png")
        );
        // Scales the icon to 7% of its source size in x; the y argument is ignored by the
        // converter.
        image.withScaleConverter((x, y) -> x * 0.07);
        image.withCentered(() -> true);
        // The gear turns only when the center is busy, its status monitor reports it as available,
        // and the model engine is running; otherwise it is drawn at angle 0.
        image.withAngle(() -> {
            if (!pc.isBusy() || !pc.getStatusMonitor().isAvailable() || !pc.getModel().engine().isRunning()) {
                return 0.;
            }
            // The angle advances by 9 per evaluation and wraps at 45: 0, 9, 18, 27, 36, then (36 +
            // 9) % 45 = 0. The rotation speed therefore depends on how often the view is redrawn.
            gearAngle = (gearAngle + 9) % 45;
            return gearAngle;
        });
        // The icon is added directly because the text and rectangle helpers do not cover images.
        addShape(image);

        //----------------------------------------batch text---------------------------------------------------------------
        createText(
                () -> Formats.trimWithEllipsis(
                        !pc.isBusy() ? Messages.messages().PROCESSING_CENTER_SHAPE_NO_BATCH : Messages.messages().PROCESSING_CENTER_SHAPE_BATCH + " #" + pc.getCurrentBatch().id(),
                        30
                ),
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + WIDTH_MAIN_REC / 2,
                () -> 30.,
                FONT_SIZE
        );

        //---------------------------------------started ago, in text-----------------------------------------------------------------------
        createText(
                () -> !pc.isBusy() ? "" : Messages.messages().PROCESSING_CENTER_SHAPE_STARTED,
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + 15,
                () -> 120.,
                FONT_SIZE, AbstractShape.HorizontalAlignment.RIGHT
        );

        // Right-aligned at x 180 under the "started" label, so it ends just inside the frame's
        // left part; it is empty when idle.
        createText(
                () -> !pc.isBusy() ? "" : getStartedAgoTime() + " " + Messages.messages().PROCESSING_CENTER_SHAPE_AGO,
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + 15,
                () -> 120. + HEIGHT_BETWEEN_LINES + FONT_SIZE,
                FONT_SIZE, AbstractShape.HorizontalAlignment.RIGHT
        );

        // Left-aligned at x 165 + 235 = 400, near the frame's right edge; together with the "in
        // ..." line below it, it shows the remaining time.
        createText(
                () -> !pc.isBusy() ? "" : Messages.messages().PROCESSING_CENTER_SHAPE_COMPLETED,
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + 235,
                () -> 120.,
                FONT_SIZE, AbstractShape.HorizontalAlignment.LEFT
        );

        createText(
                () -> !pc.isBusy() ? "" : Messages.messages().PROCESSING_CENTER_SHAPE_IN + " " + getCompletedTime(),
                () -> LENGTH_ARROWS + GAP_BETWEEN_ARROW_AND_REC + 235,
                () -> 120. + HEIGHT_BETWEEN_LINES + FONT_SIZE,
                FONT_SIZE, AbstractShape.HorizontalAlignment.LEFT
        );
    }

    /**
     * Converts a status's share of time into a bar width out of 250. A 5-unit gap is taken off
     * unless the width is 0, the full 250, or this is the last bar. Example: shares 0.6, 0.3, 0.1
     * and 0 give widths 145, 70, 20 and 0, starting at x 165, 315, 390 and 415, because the
     * starting x values use the full, unreduced shares.
     */
    private double getWidthRecForStatus(ProcessingCenter.Status status, boolean lastRec) {
        double w = pc.getStatusMonitor().getStatusDistribution().get(status) * WIDTH_MAIN_REC;
        return w == 0 || w == WIDTH_MAIN_REC || lastRec ? w : w - GAP_BETWEEN_REC_STATUS;
    }

    /**
     * Returns "-" when idle; otherwise it returns the time elapsed since the current batch
     * started, formatted by getDurationDescription.
     */
    private String getStartedAgoTime() {
        if (!pc.isBusy()) {
            return "-";
        }

        // The difference in model time is passed on as a number of days.
        return getDurationDescription(pc.getModel().time() - pc.getCurrentBatch().startTime());
    }

    private String getCompletedTime() {
        if (!pc.isBusy()) {
            return "-";
        }

        // Remaining time, computed as the estimated completion time minus the current model time.
        return getDurationDescription(pc.getCurrentBatchEstimatedCompletionTime() - pc.getModel().time());
    }

    /**
     * Chooses the largest unit that gives a count of at least 1 and truncates the count. A month
     * is taken as 30 days and a week as 7 days; below 1/24 of a day the count is in minutes.
     * Examples: 45 days gives 1 month, 10 gives 1 week, 0.5 gives 12 hours, and 0.01 gives 14
     * minutes (14.4 truncated). Each unit passes three message forms to
     * Utils.getNumberOfObjectsAsString together with the count.
     */
    private static String getDurationDescription(double durationDays) {
        Messages m = Messages.messages();

        if (durationDays >= 30) {
            // Truncation means 59 days still shows as 1 month.
            int durationInTimeUnits = (int) (durationDays / 30);
            return Utils.getNumberOfObjectsAsString(
                    durationInTimeUnits,
                    m.PROCESSING_CENTER_SHAPE_MONTH,
                    m.PROCESSING_CENTER_SHAPE_MONTH_1,
                    m.PROCESSING_CENTER_SHAPE_MONTH_234
            );
        } else if (durationDays >= 7) {
            int durationInTimeUnits = (int) (durationDays / 7);
            return Utils.getNumberOfObjectsAsString(
                    durationInTimeUnits,
                    m.PROCESSING_CENTER_SHAPE_WEEK,
                    m.PROCESSING_CENTER_SHAPE_WEEK_1,
                    m.PROCESSING_CENTER_SHAPE_WEEK_234
            );
        } else if (durationDays >= 1) {
            int durationInTimeUnits = (int) durationDays;
            return Utils.getNumberOfObjectsAsString(
                    durationInTimeUnits,
                    m.PROCESSING_CENTER_SHAPE_DAY,
                    m.PROCESSING_CENTER_SHAPE_DAY_1,
                    m.PROCESSING_CENTER_SHAPE_DAY_234
            );
        } else if (durationDays * 24 >= 1) {
            // This branch is reached for less than a day but at least one hour, e.g. 0.9 days
            // gives (int) 21.6 = 21 hours.
            int durationInTimeUnits = (int) (durationDays * 24);
            return Utils.getNumberOfObjectsAsString(
                    durationInTimeUnits,
                    m.PROCESSING_CENTER_SHAPE_HOUR,
                    m.PROCESSING_CENTER_SHAPE_HOUR_1,
                    m.PROCESSING_CENTER_SHAPE_HOUR_234
            );
        } else {
            // Durations below one minute, including any negative value, truncate toward zero here,
            // e.g. 0.0005 days gives (int) 0.72 = 0 minutes.
            int durationInTimeUnits = (int) (durationDays * 24 * 60);
            return Utils.getNumberOfObjectsAsString(
                    durationInTimeUnits,
                    m.PROCESSING_CENTER_SHAPE_MINUTE,
                    m.PROCESSING_CENTER_SHAPE_MINUTE_1,
                    m.PROCESSING_CENTER_SHAPE_MINUTE_234
            );
        }
    }

    /**
     * Default overload: centred text that hides at low zoom.
     */
    private TextShape createText(Supplier<String> str, Supplier<Double> x, Supplier<Double> y, int fontSize) {
        return createText(str, x, y, fontSize, AbstractShape.HorizontalAlignment.CENTER, () -> animation.getCurrentScale() > MAX_SCALE_VISIBILITY_TEXT);
    }

    private TextShape createText(
            Supplier<String> str, Supplier<Double> x, Supplier<Double> y, int fontSize,
            AbstractShape.HorizontalAlignment horizontalAlignment
    ) {
        // Same scale-based visibility as the overload above, but with the alignment chosen by the
        // caller.
        return createText(str, x, y, fontSize, horizontalAlignment, () -> animation.getCurrentScale() > MAX_SCALE_VISIBILITY_TEXT);
    }

    /**
     * Core builder. It wraps the x and y suppliers in a single point supplier so both are read at
     * draw time, applies the styling, and adds the text to this group before returning it for
     * further setup.
     */
    private TextShape createText(
            Supplier<String> str, Supplier<Double> x, Supplier<Double> y, final int sizeFont,
            AbstractShape.HorizontalAlignment horizontalAlignment,
            Supplier<Boolean> visibility
    ) {
        TextShape text = new TextShape(str);
        text.withPoint(() -> new Point(x.get(), y.get()));
        text.withFontSize(sizeFont);
        text.withHorizontalAlignment(horizontalAlignment);
        text.withVisibility(visibility);
        addShape(text);

        return text;
    }

    /**
     * The length argument acts as the rectangle's height; every call passes a height constant for
     * it.
     */
    private RectangleShape createRectangle(
            Supplier<Double> x, Supplier<Double> y, Supplier<Double> width, Supplier<Double> length,
            Supplier<Color> fillColor, Supplier<Color> lineColor
    ) {
        // Each supplier is handed over unevaluated, so the position, size and colours are
        // recomputed whenever the rectangle is drawn.
        RectangleShape rec = new RectangleShape();
        rec.withTopLeftCorner(() -> new Point(x.get(), y.get()));
        rec.withWidth(width);
        rec.withLength(length);
        rec.withFillColor(fillColor);
        rec.withLineColor(lineColor);
        addShape(rec);

        return rec;
    }

    /**
     * Takes effect on the next draw of the suppliers that read this field; no redraw is requested
     * here.
     */
    public void setCurrentStateTimeUnit(StatsTimeUnit currentStateTimeUnit) {
        this.currentStatsTimeUnit = currentStateTimeUnit;
    }

    /**
     * Changes the unit used for the totals, averages and captions on both sides from the next draw
     * onward.
     */
    public void setCurrentCapacityUnit(CapacityUnit currentCapacityUnit) {
        this.currentCapacityUnit = currentCapacityUnit;
    }

    @Override
    public Bounds getBounds() {
        // Bounds come from the group's point plus the fixed 580 x 272 size, not from the
        // children's actual extents.
        Bounds b = new Bounds();
        b.minX = getPoint().getX();
        b.maxX = getPoint().getX() + SHAPE_WIDTH;
        b.minY = getPoint().getY();
        b.maxY = getPoint().getY() + HEIGHT_SHAPE;

        return b;
    }
}

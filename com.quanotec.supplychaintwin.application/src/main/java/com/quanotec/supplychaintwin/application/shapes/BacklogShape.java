/*
 * Draws a processing center's backlog as a chart of ten columns inside a 405 by 150 frame, filled
 * from the right. Each column stands for one time step of a unit chosen from the total backlog
 * duration. Every order becomes one or more colored rectangles whose height is its duration as a
 * share of that step. The rectangles are rebuilt each time the visibility supplier is evaluated,
 * using startX and currentHeightColumn as a drawing cursor that createOrderShapes resets and
 * createRecsForOrder and createRec move. Column labels and the unit name are text suppliers, so
 * they follow whichever unit is chosen at that moment.
 */
package com.quanotec.supplychaintwin.application.shapes;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.RectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.util.Bounds;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenterBacklogOrder;
import com.quanotec.utils.Colors;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class BacklogShape extends GroupShape {

    public static final double WIDTH_SHAPE = 500;
    public static final double HEIGHT_SHAPE = 300;

    /**
     * Ten columns of WIDTH_ORDER plus GAP_BETWEEN_COLUMNS, starting at x 365 and moving left, end
     * at x 365 - 9 × 40 = 5, which matches PADDING.
     */
    private static final int COUNT_COLUMNS = 10;
    private static final int GAP_BETWEEN_ORDERS = 2;
    private static final int GAP_BETWEEN_COLUMNS = 5;
    private static final int PADDING = 5;
    private static final int MIN_HEIGHT_ORDER = 5;
    private static final int WIDTH_ORDER = 35;
    private static final double WIDTH_MAIN_REC = 405;
    private static final double HEIGHT_MAIN_REC = 150;
    private static final double MAX_COUNT_ORDERS_IN_COLUMN = 20;
    /**
     * Pixel height of one full column, which stands for one time step.
     */
    private static final double MAX_HEIGHT_COLUMN = 140;

    private static final int STEP_MINUTES = 5;
    private static final int STEP_HOURS = 2;
    private static final int STEP_DAYS = 1;
    private static final int STEP_WEEKS = 1;
    private static final int STEP_MONTHS = 1;

    private static final int SIZE_FONT = 11;

    private ProcessingCenter pc;
    private List<RectangleShape> orderShapes = new ArrayList<>();

    /**
     * Cursor for the column being filled: the x of its left edge and the pixels already stacked in
     * it.
     */
    double startX = 365;
    double currentHeightColumn = 0;

    public BacklogShape(ProcessingCenter pc) {
        this.pc = pc;

        // The supplier always returns true and serves as the hook that redraws the order
        // rectangles from the current backlog.
        withVisibility(() -> {
            createOrderShapes();
            return true;
        });

        RectangleShape rec = new RectangleShape();
        rec.withTopLeftCorner(() -> new Point());
        rec.withWidth(WIDTH_MAIN_REC);
        rec.withLength(HEIGHT_MAIN_REC);
        rec.withFillColor(() -> null);
        rec.withLineColor(() -> Colors.GRAY);
        addShape(rec);

        // Local variable that shadows the field, so laying out the labels does not move the
        // drawing cursor.
        double startX = 365;
        for (int i = 0; i < COUNT_COLUMNS; i++) {
            double tempX = startX;

            int index = i + 1;
            createText(
                    () -> {
                        // Column i counted from the right is labelled i times the step; with HOURS
                        // (step 2) the labels read 2, 4, …, 20 from right to left.
                        int stepLabel = stepForLabel(getChronoUnit());
                        return "" + (index * stepLabel);
                    },
                    () -> tempX + 17,
                    () -> 168.0,
                    9,
                    AbstractShape.HorizontalAlignment.CENTER
            );
            startX -= WIDTH_ORDER;
            startX -= GAP_BETWEEN_COLUMNS;
        }

        createText(
                () -> getChronoUnit().name().toLowerCase(),
                () -> WIDTH_MAIN_REC / 2,
                () -> 191.0,
                SIZE_FONT,
                AbstractShape.HorizontalAlignment.CENTER
        );
    }

    private void createOrderShapes() {
        // Old rectangles are removed before rebuilding; otherwise each evaluation would stack a
        // new set on top of the last.
        orderShapes.forEach(o -> removeShape(o));
        orderShapes.clear();

        List<ProcessingCenterBacklogOrder> orders = pc.getProcessingCenterBacklog().getBacklog();
        ChronoUnit chronoUnit = getChronoUnit();

        int stepTime = stepForLabel(chronoUnit);

        // Resetting the cursor makes the first order start at the bottom of the rightmost column.
        startX = 365;
        currentHeightColumn = 0;
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            double tempDuration = pc.getProcessingCenterBacklog().getDuration(order, chronoUnit);

            double heightOrder = getHeightOrderShape(stepTime, tempDuration);
            createRecsForOrder(heightOrder, order);

        }
    }

    private void createRecsForOrder(double heightOrder, Order order) {

        // An order that reaches or passes the column top is split. The part that fits is drawn
        // here, and the recursive call draws the rest from the bottom of the next column to the
        // left. With 100 pixels already used, a 90-pixel order draws 40 here and 50 in the next
        // column.
        if (currentHeightColumn + heightOrder >= MAX_HEIGHT_COLUMN) {
            double currentHeightOrder = MAX_HEIGHT_COLUMN - currentHeightColumn;

            // A piece that fills an empty column counts no gap; any other piece adds the 2-pixel
            // gap, as in the non-split case.
            if (currentHeightOrder == MAX_HEIGHT_COLUMN) {
                currentHeightColumn += currentHeightOrder;
            } else {
                currentHeightColumn += currentHeightOrder + GAP_BETWEEN_ORDERS;
            }

            createRec(currentHeightOrder, order);

            currentHeightColumn = 0;
            startX -= WIDTH_ORDER;
            startX -= GAP_BETWEEN_COLUMNS;

            heightOrder -= currentHeightOrder;
            createRecsForOrder(heightOrder, order);
        } else {
            // An order that ends exactly at the column top leaves a zero remainder. That adds no
            // height or gap, but a zero-height rectangle is still created.
            if (heightOrder != 0) {
                currentHeightColumn += heightOrder + GAP_BETWEEN_ORDERS;
            }

            createRec(heightOrder, order);
        }

    }

    private void createRec(double heightOrder, Order order) {
        RectangleShape rec = new RectangleShape();
        orderShapes.add(rec);
        rec.withFillColor(order.getColor());
        rec.withLineColor(order.getColor());
        rec.withWidth(WIDTH_ORDER);
        rec.withLength(heightOrder);
        // Called after currentHeightColumn already includes this piece and its gap. The top edge
        // is measured up from y 145 (frame height minus padding) by that total, so a piece's
        // bottom sits 2 pixels above the top of the piece below it.
        rec.withTopLeftCorner(new Point(startX, (HEIGHT_MAIN_REC - PADDING) - currentHeightColumn));
        addShape(rec);
    }

    private double getHeightOrderShape(double stepTime, double tempDuration) {
        // Scales duration so that one step fills a column. With HOURS and step 2, a 1-hour order
        // is 0.5 × 140 = 70 pixels; any result under 5 pixels is raised to 5.
        double res = tempDuration / stepTime * MAX_HEIGHT_COLUMN;
        if (res < MIN_HEIGHT_ORDER) {
            res = MIN_HEIGHT_ORDER;
        }

        return res;
    }

    private TextShape createText(Supplier<String> str, Supplier<Double> x, Supplier<Double> y, int sizeFont, AbstractShape.HorizontalAlignment horizontalAlignment) {
        TextShape text = new TextShape(str);
        text.withPoint(() -> new Point(x.get(), y.get()));
        text.withFontSize(sizeFont);
        text.withHorizontalAlignment(horizontalAlignment);
        addShape(text);
        return text;
    }

    /**
     * getChronoUnit returns only these five units, so the exception is not reached from this
     * class.
     */
    private int stepForLabel(ChronoUnit unit) {
        switch (unit) {
            case MINUTES:
                return STEP_MINUTES;
            case HOURS:
                return STEP_HOURS;
            case DAYS:
                return STEP_DAYS;
            case WEEKS:
                return STEP_WEEKS;
            case MONTHS:
                return STEP_MONTHS;
            default:
                throw new IllegalArgumentException(messages().BACKLOG_SHAPE_UNEXPECTED_VALUE + ": " + unit);
        }
    }

    /**
     * Thresholds are in days of total backlog: 71 days or more gives months, 11 or more gives
     * weeks, 21 hours or more gives days, 51 minutes or more gives hours, and anything less gives
     * minutes. For example, 0.5 days is 12 hours, which is under 21, and 720 minutes, so the unit
     * is HOURS.
     */
    private ChronoUnit getChronoUnit() {
        double allDuration = durationAllOrders();
        if (allDuration >= 71) {
            return ChronoUnit.MONTHS;
        } else if (allDuration >= 11) {
            return ChronoUnit.WEEKS;
        } else if (allDuration * 24 >= 21) {
            return ChronoUnit.DAYS;
        } else if (allDuration * 24 * 60 >= 51) {
            return ChronoUnit.HOURS;
        } else {
            return ChronoUnit.MINUTES;
        }
    }

    private double durationAllOrders() {
        return pc.getProcessingCenterBacklog().getBacklogDuration(ChronoUnit.DAYS);
    }

    /**
     * Returns a fixed 500 by 300 box from the shape's point, whatever the number of columns drawn.
     */
    @Override
    public Bounds getBounds() {
        Bounds b = new Bounds();
        b.minX = getPoint().getX();
        b.maxX = getPoint().getX() + WIDTH_SHAPE;
        b.minY = getPoint().getY();
        b.maxY = getPoint().getY() + HEIGHT_SHAPE;
        return b;
    }

}

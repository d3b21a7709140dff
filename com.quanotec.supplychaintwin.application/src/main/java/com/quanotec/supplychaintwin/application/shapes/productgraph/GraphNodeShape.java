/*
 * A node box of 150×100 around a center point. It has five incoming connection stubs (three on the
 * left edge, one above, one below, left of the center) and five outgoing ones mirrored on the
 * right. Stub segments and the border polyline are expressed relative to the center and translated
 * on request. Subclasses supply the visible contents by overriding getContents, which initialize
 * adds.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.geometry.Segment;

import java.util.List;

public class GraphNodeShape extends GroupShape {

    /**
     * An inner (non-static) class: segment() reads the enclosing node's current centerPoint, so
     * stubs follow a later addY.
     */
    class Connection {

        private Segment segment;

        Connection(Segment segment) {
            this.segment = segment;
        }

        /**
         * In-stubs run from the outer end to the border, and out-stubs from the border outward, so
         * an arc's point sequence flows left to right.
         */
        public Segment segment() {
            return segment.plus(centerPoint);
        }

    }

    private static final double WIDTH = 150;
    private static final double HEIGHT = 100;
    private static final double CONNECTION_SEGMENT_LENGTH = 70;
    private Point centerPoint;
    private Polyline borderPolyline;

    /**
     * List order matters: callers use a stub's index as a tie-breaker, so the middle left stub is
     * preferred first.
     */
    private List<Connection> inConnections = List.of(
            new Connection(new Segment(-WIDTH / 2 - CONNECTION_SEGMENT_LENGTH, 0, -WIDTH / 2, 0)),
            new Connection(new Segment(-WIDTH / 2 - CONNECTION_SEGMENT_LENGTH, -25, -WIDTH / 2, -25)),
            new Connection(new Segment(-WIDTH / 2 - CONNECTION_SEGMENT_LENGTH, 25, -WIDTH / 2, 25)),
            new Connection(new Segment(-WIDTH / 4, -HEIGHT / 2 - CONNECTION_SEGMENT_LENGTH, -WIDTH / 4, -HEIGHT / 2)),
            new Connection(new Segment(-WIDTH / 4, HEIGHT / 2 + CONNECTION_SEGMENT_LENGTH, -WIDTH / 4, HEIGHT / 2))
    );
    private List<Connection> outConnections = List.of(
            new Connection(new Segment(WIDTH / 2, 0, WIDTH / 2 + CONNECTION_SEGMENT_LENGTH, 0)),
            new Connection(new Segment(WIDTH / 2, -25, WIDTH / 2 + CONNECTION_SEGMENT_LENGTH, -25)),
            new Connection(new Segment(WIDTH / 2, 25, WIDTH / 2 + CONNECTION_SEGMENT_LENGTH, 25)),
            new Connection(new Segment(WIDTH / 4, -HEIGHT / 2, WIDTH / 4, -HEIGHT / 2 - CONNECTION_SEGMENT_LENGTH)),
            new Connection(new Segment(WIDTH / 4, HEIGHT / 2, WIDTH / 4, HEIGHT / 2 + CONNECTION_SEGMENT_LENGTH))
    );

    public GraphNodeShape(Point centerPoint, int index) {
        super(centerPoint);
        this.centerPoint = centerPoint;
    }

    public void initialize() {
        withShape(getContents());
    }

    /**
     * Built once as a closed rectangle of five points and cached at the center current at the
     * first call. addY does not rebuild it, so it should first be requested only after shifting.
     */
    public Polyline getBorderPolyline() {
        if (borderPolyline == null) {
            borderPolyline = new Polyline(new Point[]{
                    new Point(-WIDTH / 2, -HEIGHT / 2), new Point(WIDTH / 2, -HEIGHT / 2),
                    new Point(WIDTH / 2, HEIGHT / 2), new Point(-WIDTH / 2, HEIGHT / 2),
                    new Point(-WIDTH / 2, -HEIGHT / 2)
            });
            borderPolyline = borderPolyline.plus(centerPoint);
        }
        return borderPolyline;
    }

    /**
     * The default is an empty group; subclasses override this to show real contents.
     */
    public GroupShape getContents() {
        return new GroupShape();
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public List<Connection> getInConnections() {
        return inConnections;
    }

    public List<Connection> getOutConnections() {
        return outConnections;
    }

    /**
     * Moves the node vertically by replacing the stored center and repositioning the group through
     * withPoint.
     */
    public void addY(double shift) {
        this.centerPoint = new Point(centerPoint.getX(), centerPoint.getY() + shift);
        withPoint(centerPoint);
    }
}

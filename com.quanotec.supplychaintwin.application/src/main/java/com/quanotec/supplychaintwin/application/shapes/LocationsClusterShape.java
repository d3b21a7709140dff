/*
 * Draws one marker standing in for several locations of the same type. It shows that type's icon,
 * the number of locations in a centred text 17 units below, and a gray circle made with size 32.
 * The scale converter returns 1 for any view or parent scale.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.CircleShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.swt.SWT2DAnimationViewTiledMapView;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.util.function.Supplier;

public class LocationsClusterShape extends GroupShape {
    public LocationsClusterShape(SWT2DAnimationViewTiledMapView view, Supplier<Point> point, LocationType locationType, int locationsCount) {
        super(point);
        addShape(Utils.getShapeLocationByType(locationType, () -> view.getCurrentScale()));
        // The count is formatted once here, so a change in the number of grouped locations needs a
        // new cluster shape.
        addShape(new TextShape(Formats.getDefaultFormats().noDecimals(locationsCount))
                .withPoint(new Point(0d, 17d)).withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER));
        addShape(new CircleShape(32d).withLineColor(Colors.gray));
        withScaleConverter(
                (viewScale, parentScale) -> 1d);
    }
}

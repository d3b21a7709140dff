/*
 * Summarizes one DC location as a LocationDescriptionShape with the large DC icon and the
 * localized DC label, inheriting everything else, display modes included, from
 * AbstractLocationPart.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.shapes.LocationDescriptionShape;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;

public class DCPart extends AbstractLocationPart {
    @Override
    public AbstractShape getSummaryShape(Location location) {
        return new LocationDescriptionShape(location, IconsMapping.getImage("/icons/dcBig.png"), Messages.messages().obj_DC);
    }

}

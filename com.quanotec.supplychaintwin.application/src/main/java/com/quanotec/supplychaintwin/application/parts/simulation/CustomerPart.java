/*
 * Shows one customer location. The summary shape pairs the location with the large customer icon
 * and the localized customer label. The display modes are those of AbstractLocationPart minus the
 * shipments-by-transportation-mode entry.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.shapes.LocationDescriptionShape;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;

import java.util.ArrayList;
import java.util.List;

public class CustomerPart extends AbstractLocationPart {

    @Override
    public AbstractShape getSummaryShape(Location location) {
        return new LocationDescriptionShape(location, IconsMapping.getImage("/icons/customerBig.png"), Messages.messages().CUSTOMER_PART_CUSTOMER);
    }

    @Override
    protected List<DisplayMode> getDisplayModes() {
        // Copying into a new ArrayList keeps the removal out of the superclass list; remove drops
        // only the first matching entry and leaves the copy unchanged if there is none.
        List<DisplayMode> result = new ArrayList<>(super.getDisplayModes());
        result.remove(shipmentByTransportationModeDisplayMode);
        return result;
    }
}

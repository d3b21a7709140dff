/*
 * Detail part for one supplier, whose summary shape is a LocationDescriptionShape built from the
 * location with the supplier icon and the localized supplier label.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.shapes.LocationDescriptionShape;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;

public class SupplierPart extends AbstractLocationPart {

    @Override
    public AbstractShape getSummaryShape(Location location) {
        return new LocationDescriptionShape(location, IconsMapping.getImage("/icons/supplier32.png"), messages().SUPPLIER_PART_SUPPLIER);
    }
}

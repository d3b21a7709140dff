/*
 * List part restricted to supplier locations; a double-click on a row opens a SupplierPart for
 * that location through centralPartstackUtils.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;

import jakarta.inject.Inject;

import java.util.List;

public class SuppliersPart  extends AbstractLocationsPart {

    @Inject
    protected CentralPartstackUtils centralPartstackUtils;

    @Override
    public List<SCTwinLocation> getLocations(Model model) {
        // Only locations of type SUPPLIER are listed.
        return model.getLocations((Location.Type.SUPPLIER));
    }

    @Override
    public void onLocationDoubleClicked(Location location) {
        centralPartstackUtils.showPart(SupplierPart.class, location);
    }
}

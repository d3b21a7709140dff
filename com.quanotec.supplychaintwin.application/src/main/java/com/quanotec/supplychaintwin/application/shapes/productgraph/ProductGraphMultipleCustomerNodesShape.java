/*
 * A node shape that stands for a collapsed set of customer product-at-locations. Its header shows
 * how many are bundled, followed by a localized customers label. It always reports the customer
 * location type and is never a cross dock. An expand icon placed in its corner runs the supplied
 * callback when clicked.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;
import com.quanotec.utils.format.Formats;

import java.util.List;

public class ProductGraphMultipleCustomerNodesShape extends AbstractProductGraphNodeShape {

    private List<SCTwinProductAtLocation> prodLocs;

    public ProductGraphMultipleCustomerNodesShape(List<SCTwinProductAtLocation> prodLocs, Point centerPoint, Runnable onExpandClicked) {
        super(centerPoint);
        this.prodLocs = prodLocs;
        // prodLocs is assigned before init(). The expand icon is added afterwards, on top of what
        // init() builds.
        init();
        withShape(new ImageShape(IconsMapping.EXPAND)
                .withTopLeftCorner(new Point(67, -4))
                .withClickHandler(e -> onExpandClicked.run()));
    }

    @Override
    public String getHeader() {
        // For example, three bundled locations give "3 " followed by the localized customers word.
        return Formats.getDefaultFormats().noDecimals(prodLocs.size()) + " " + Messages.messages().PRODUCT_GRAPH_MULTIPLE_CUSTOMER_NODES_SHAPE_CUSTOMERS;
    }

    @Override
    public Location.Type getLocationType() {
        return Location.Type.CUSTOMER;
    }

    @Override
    protected boolean isCrossDock() {
        return false;
    }

    @Override
    public List<SCTwinProductAtLocation> getProductAtLocations() {
        return prodLocs;
    }
}

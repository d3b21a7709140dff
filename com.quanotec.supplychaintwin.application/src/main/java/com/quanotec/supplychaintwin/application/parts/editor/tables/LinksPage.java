/*
 * Table page for plain Link rows: the link columns come from LinksPageAbstract, and this class
 * supplies only the factory for new rows.
 */
package com.quanotec.supplychaintwin.application.parts.editor.tables;

import com.quanotec.randomdatamodel.Constant;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.supplychaintwin.application.parts.editor.AbstractTablePart;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Link;

public class LinksPage extends LinksPageAbstract<Link> {

    public LinksPage(AbstractTablePart tablePart, ITransportationModeManager transportationModeManager) {
        super(tablePart, transportationModeManager);
    }

    @Override
    protected void installNewObjectCreator() {
        // Each new link gets its own Constant lead time of 5 and the ROAD transportation mode,
        // stored as the enum's string form. A fresh Constant is made on every call, so no two
        // links share one lead-time object.
        setNewObjectCreator(() -> {
            Link link =  DatamodelFactory.eINSTANCE.createLink();
            Constant constant = RandomdatamodelFactory.eINSTANCE.createConstant();
            constant.setValue(5);
            link.setLeadTime(constant);
            link.setMode(TransportationModeManager.TransportationMode.ROAD.toString());
            return link;
        });
    }
}

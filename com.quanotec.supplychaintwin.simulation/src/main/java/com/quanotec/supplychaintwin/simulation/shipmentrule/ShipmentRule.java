/*
 * Holds the ordered blocks that make up a shipment rule, plus one shared default rule whose only
 * block is the default block.
 */
package com.quanotec.supplychaintwin.simulation.shipmentrule;

import java.util.ArrayList;
import java.util.List;

public class ShipmentRule
{
    /**
     * Created once when the class loads and handed to every caller of getDefault, so all of them
     * share this instance and its immutable one-element list.
     */
    private static final ShipmentRule DEFAULT = new ShipmentRule( ShipmentRuleBlock.createDefault() );
    /**
     * Rule in form of list of shipment block items
     */
    private List< ShipmentRuleBlock > blocks = new ArrayList<>();
    public ShipmentRule( List< ShipmentRuleBlock > blocks )
    {
        this.blocks = blocks;
    }

    private ShipmentRule( ShipmentRuleBlock block )
    {
        this( List.of( block ) );
    }

    public static ShipmentRule getDefault()
    {
        return DEFAULT;
    }

    public List< ShipmentRuleBlock > getBlocks()
    {
        return blocks;
    }

}

/*
 * A sourcing rule holds an ordered list of blocks and a policy on whether produced products may be
 * imported as source products. selectSource and calculateDefaultUpstreamLink both ask each block
 * in list order and return the first non-null answer, so earlier blocks take precedence, and null
 * means that no block decided. getDefault hands out one shared instance per policy, each with a
 * single highest-priority-first block.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;

import java.util.List;
import java.util.Map;

/**
 * Rule has several priority blocks, which are evaluated in order until one returns non-null result.
 */
public class SourcingRule {

	/**
	 * The defaults are built once when the class loads, and getDefault returns the same instance
	 * on every call.
	 */
	private static final SourcingRule DEFAULT_ALLOW_IMPORT = new SourcingRule(List.of(SourcingRuleBlock.highestPriorityFirst()), ProducedProductImportPolicy.ALLOW);
	private static final SourcingRule DEFAULT_DENY_IMPORT = new SourcingRule(List.of(SourcingRuleBlock.highestPriorityFirst()), ProducedProductImportPolicy.DENY);
	
	private final List<SourcingRuleBlock> blocks;
    private final ProducedProductImportPolicy producedProductImportPolicy;
    
    /**
     * The list is stored as given; its order is the order in which the blocks are evaluated.
     */
    public SourcingRule(List<SourcingRuleBlock> blocks, ProducedProductImportPolicy producedProductImportPolicy) {
        this.blocks = blocks;
        this.producedProductImportPolicy = producedProductImportPolicy;
    }
	
	public static SourcingRule getDefault(ProducedProductImportPolicy policy) {
		// The switch covers both policy values; a null policy throws NullPointerException.
		return switch (policy) {
		case SourcingRule.ProducedProductImportPolicy.ALLOW -> DEFAULT_ALLOW_IMPORT;
		case SourcingRule.ProducedProductImportPolicy.DENY -> DEFAULT_DENY_IMPORT;
		};
	}
	
    public ProducedProductImportPolicy producedProductImportPolicy() {
        return producedProductImportPolicy;
    }

    public OrderFulfiller selectSource(List<OrderFulfiller> possibleSources,
                                       SCTwinProductAtLocation destProdLoc,
                                       Map<SCTwinLocation, Double> sourcePriorities,
                                       double quantity,
                                       RelativeBufferStateSupplier relativeBufferStateSupplier) {
    	// Every block receives the same arguments, and later blocks run only when all earlier ones
    	// returned null.
    	for(SourcingRuleBlock block: this.blocks) {
    		OrderFulfiller selected = block.selectSource(
    				possibleSources, destProdLoc, sourcePriorities, quantity, relativeBufferStateSupplier
            );
            if (selected != null) {
                return selected;
            }
    	}
    	
    	// An empty block list, or blocks that all return null, yields null here.
    	return null;
    }
    
    public SCTwinLink calculateDefaultUpstreamLink(List<SCTwinLink> upstreamLinks,
                                                   Map<SCTwinLocation, Double> sourcePriorities,
                                                   SCTwinProduct product) {
    	for(SourcingRuleBlock block: this.blocks) {
            // The block method takes product before sourcePriorities, which differs from this
            // method's parameter order.
            SCTwinLink upstreamLink = block.calculateDefaultUpstreamLink(upstreamLinks, product, sourcePriorities);
            if (upstreamLink != null) {
                return upstreamLink;
            }
    	}
        
        return null;
    }

    public enum ProducedProductImportPolicy {
        DENY, //produced products can't be used as source products
        ALLOW //produced products can be used as source products
    }

}

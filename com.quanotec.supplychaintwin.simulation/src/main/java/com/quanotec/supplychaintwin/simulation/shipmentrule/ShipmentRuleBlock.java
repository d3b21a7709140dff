/*
 * Applies one block of a shipment rule: it filters order–link pairs, ranks what is left by
 * priority items, and decides whether a potential delivery may be shipped. getFilteredAndSorted
 * keeps only the pairs that pass the caller's order predicate and every link filter item. It then
 * sorts them by the caller's order comparator, followed by whole-link ranks and/or per-pair
 * priority values. Numeric and category values are always computed through the order's product,
 * cast to SCTwinProduct. The first priority item alone also scores potential and future
 * deliveries, while the delivery filter items decide canShipDelivery.
 */
package com.quanotec.supplychaintwin.simulation.shipmentrule;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychaintwin.simulation.location.PotentialDelivery;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.sourcingrule.FilterType;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleCategoryFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleFilterItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RuleNumericFunction;
import com.quanotec.supplychaintwin.simulation.sourcingrule.RulePriorityItemDescriptor;
import com.quanotec.supplychaintwin.simulation.sourcingrule.SortingType;
import com.quanotec.utils.Compare;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Class for filters a singe rule blocks. The rule block contains filter items
 * and priority items if priority items set is not empty.
 * Resulting pair of Order-Link used for sorting by priority descriptors and get
 * first item as best alternative to threat - to ship the Order by selected Link.
 */
public class ShipmentRuleBlock
{

    /**
     * Each order–link pair must pass every item here; an empty list leaves only the caller's order
     * predicate.
     */
    private final List< RuleFilterItemDescriptor > linkFilterItems;

    /**
     * Order matters: in the per-pair comparator each item only breaks ties left by the items
     * before it, and link ranks and delivery scores use only the first item.
     */
    private final List< RulePriorityItemDescriptor > priorityItems;

    /**
     * Checked only by canShipDelivery; an empty list accepts every delivery.
     */
    private final List< RuleFilterItemDescriptor > deliveryFilterItems;

    /**
     * This rule block is default - it is added to shipment rule automatically:
     * <li>without any filters on orders and link,</li>
     * <li>with with defined priority items: nearest deliveries</li>
     */
    private final boolean defaultRuleBlock;

    public ShipmentRuleBlock( List< RuleFilterItemDescriptor > ruleFilters,
            List< RulePriorityItemDescriptor > rulePriorities, List< RuleFilterItemDescriptor > deliveryFilterItems )
    {
        // Blocks built through this public constructor are never marked as default.
        this( ruleFilters, rulePriorities, deliveryFilterItems, false );
    }

    private ShipmentRuleBlock( List< RuleFilterItemDescriptor > linkFilterItems,
            List< RulePriorityItemDescriptor > priorityItems, List< RuleFilterItemDescriptor > deliveryFilterItems,
            boolean defaultRuleBlock )
    {
        this.linkFilterItems = linkFilterItems;
        this.priorityItems = priorityItems;
        this.deliveryFilterItems = deliveryFilterItems;
        this.defaultRuleBlock = defaultRuleBlock;
    }

    public static ShipmentRuleBlock createDefault()
    {
        // No link or delivery filters, and one priority item that prefers the smallest total
        // estimated minimum planned transportation time, built with 0.0 as its third argument.
        return new ShipmentRuleBlock( List.of(), List.of(
                new RulePriorityItemDescriptor( SortingType.MIN,
                        RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME, 0.0 ) ), List.of(), true );
    }

    public boolean isDefaultRuleBlock()
    {
        return defaultRuleBlock;
    }

    public List< Pair< Order, SCTwinLink > > getFilteredAndSorted( List< Pair< Order, SCTwinLink > > ordersAndLinks,
            Predicate< Order > additionalOrderFilter, Comparator< Order > orderPreComparator, boolean useLinkComparator )
    {
        // Returns an immutable empty list, so callers must not add to the result.
        if ( ordersAndLinks.isEmpty() )
        {
            return List.of();
        }
        // Create filtered list
        List< Pair< Order, SCTwinLink > > filtered = filter( ordersAndLinks, additionalOrderFilter );
        // Zero or one pair needs no sorting; the list is returned as filtered, and since it comes
        // from toList it cannot be modified.
        if ( filtered.size() <= 1 )
        {
            return filtered;
        }
        // Sort orderLinks by priority rule items
        Comparator< Pair< Order, SCTwinLink > > orderLinkComparator;
        // The order pre-comparator decides first and whole-link ranks come second. The full
        // per-pair chain then breaks the remaining ties; it starts with the pre-comparator again,
        // which changes nothing at that point.
        if ( useLinkComparator )
        {
            orderLinkComparator = getLinkComparator( filtered, orderPreComparator )
                    .thenComparing( getOrderLinkComparator( orderPreComparator ) );
        }
        else
        {
            orderLinkComparator = getOrderLinkComparator( orderPreComparator );
        }
        // Stream sorting of an ordered list is stable, so pairs that compare equal keep their
        // input order.
        return filtered.stream().sorted( orderLinkComparator ).toList();
    }

    /**
     *
     * @param potentialDelivery potential delivery of contained order quantities
     *                          through link
     * @return comparison value of potential delivery.
     */
    public double calculateComparisonValue( PotentialDelivery potentialDelivery )
    {
        // Without priority items every delivery scores the same.
        if ( priorityItems.isEmpty() )
        {
            return 0.0;
        }

        // Only the first priority item scores a delivery; later items are ignored here.
        RulePriorityItemDescriptor priorityItem = priorityItems.get( 0 );
        SCTwinLink nextDownstreamLink = potentialDelivery.getLink();
        if ( priorityItem.isNumeric() )
        {
            // The cost is taken for the delivery as a whole, not for each order, and then turned
            // into a comparison value by the item.
            if ( priorityItem.numericFunction() == RuleNumericFunction.DOWNSTREAM_LINK_TRANSPORTATION_COST )
            {
                double functionValue = nextDownstreamLink.calculateDeliveryCost( potentialDelivery );
                return priorityItem.calculateNumericComparisonValue( functionValue );
            }
            // Starts from the delivery-wide link cost. For each order it adds that order's value
            // for this item and subtracts that order's value for a downstream-link-cost item built
            // with the same settings. For example, a cost of 50 and two orders worth 30 and 20,
            // with link values 10 and 5, give 50+30-10+20-5=85 before the final conversion.
            if ( priorityItem.numericFunction() == RuleNumericFunction.TOTAL_ESTD_MAX_COST
                    || priorityItem.numericFunction() == RuleNumericFunction.TOTAL_ESTD_MIN_COST )
            {
                double functionValue = nextDownstreamLink.calculateDeliveryCost( potentialDelivery );
                // Get comparison value for link cost: DOWNSTREAM_LINK_TRANSPORTATION_COST with same sorting type
                RulePriorityItemDescriptor downstreamLinkTranspCostPriorityItem = new RulePriorityItemDescriptor(
                        priorityItem.sortingType(), RuleNumericFunction.DOWNSTREAM_LINK_TRANSPORTATION_COST,
                        priorityItem.quantum(),
                        priorityItem.categoryFunction(), priorityItem.categoryValues() );
                for ( Order order : getOrders( potentialDelivery ) )
                {
                    functionValue += calculateComparisonValue( priorityItem, order, nextDownstreamLink );
                    functionValue -= calculateComparisonValue( downstreamLinkTranspCostPriorityItem, order,
                            nextDownstreamLink );
                }
                return priorityItem.calculateNumericComparisonValue( functionValue );
            }
        }
        // Category items and all other numeric functions score each order on its own with the
        // delivery's link, and the scores are added.
        return getOrders( potentialDelivery ).stream()
                .mapToDouble( order -> calculateComparisonValue( priorityItem, order,
                        nextDownstreamLink ) )
                .sum();
    }

    /**
     * Builds the orders as they would travel in this delivery. When the delivery carries less than
     * the full order quantity, a partial copy stands in for the order; otherwise the order itself
     * is used.
     */
    private List< Order > getOrders( PotentialDelivery potentialDelivery )
    {
        List< Order > result = new ArrayList<>();
        for ( Order order : potentialDelivery.getOrderQuantities().getElements() )
        {
            int anyID = 0;
            double orderQuantityInPotentialDelivery = potentialDelivery.getOrderQuantities().get( order );
            Order orderCopy;
            // The partial copy is taken from a fresh copy of the order rather than from the order
            // itself. The ids 0 and 1 passed to the copy calls are the same for every order.
            if ( Compare.lessThan( orderQuantityInPotentialDelivery, order.getQuantity() ) )
            {
                orderCopy = order.getCopy( anyID ).getPartialCopyAndDecreaseQuantity( anyID + 1,
                        orderQuantityInPotentialDelivery );
            }
            else
            {
                orderCopy = order;
            }
            result.add( orderCopy );
        }
        return result;
    }

    /**
     * Adds the first priority item's value for every order of every future delivery, each scored
     * with that delivery's own link; an empty list gives 0.
     */
    public double calculateComparisonValue( List< SCTwinLocation.FutureDelivery > futureDeliveryList )
    {
        if ( priorityItems.isEmpty() )
        {
            return 0.0;

        }
        RulePriorityItemDescriptor priorityItem = priorityItems.get( 0 );
        double result = 0;
        for ( SCTwinLocation.FutureDelivery futureDelivery : futureDeliveryList )
        {
            List< Order > orders = futureDelivery.contents();
            result += orders.stream()
                    .mapToDouble( order -> calculateComparisonValue( priorityItem, order, futureDelivery.link() ) )
                    .sum();
        }
        return result;
    }

    /**
     * Ranks whole links: each link gets the total of the first priority item's values over all of
     * its filtered pairs. Lower totals rank first, and equal totals share a rank.
     */
    private Comparator< Pair< Order, SCTwinLink > >
    getLinkComparator( List< Pair< Order, SCTwinLink > > filtered, Comparator< Order >
            orderPreComparator )
    {
        //Calculate comparison values for first priority item for links
        Map< SCTwinLink, Double > comparisonValues = new HashMap<>();
        // With no priority items the map stays empty, every link falls back to rank 0, and this
        // comparator orders by the pre-comparator alone.
        if ( !priorityItems.isEmpty() )
        {
            RulePriorityItemDescriptor priorityItem = priorityItems.get( 0 );
            for ( Pair< Order, SCTwinLink > orderAndLink : filtered )
            {
                // Calculate value for the priority item of rule block
                Order order = orderAndLink.first;
                SCTwinLink link = orderAndLink.second;
                // Merge adds up the values when several orders use the same link.
                comparisonValues.merge( link, calculateComparisonValue( priorityItem, order, link ), Double::sum );
            }
        }
        // Convert all link values to link ranks
        Map< Double, List< SCTwinLink > > comparisonValueToLinks = new TreeMap<>();
        comparisonValues.entrySet()
                .forEach( entry -> comparisonValueToLinks
                        .computeIfAbsent( entry.getValue(), v -> new ArrayList<>() )
                        .add( entry.getKey() ) );
        Map< SCTwinLink, Integer > linkRanks = new HashMap<>();
        for ( List< SCTwinLink > links : comparisonValueToLinks.values() )
        {
            // A rank is the number of links already ranked, so totals 3, 3 and 5 give ranks 0, 0
            // and 2.
            int nextRank = linkRanks.size();
            for ( SCTwinLink link : links )
            {
                linkRanks.put( link, nextRank );
            }
        }

        // Create pairs comparators
        return Comparator.comparing( ( Pair< Order, SCTwinLink > pair ) -> pair.first, orderPreComparator )
                .thenComparingInt( orderLinkPair -> linkRanks.getOrDefault( orderLinkPair.second, 0 ) );
    }

    private Comparator< Pair< Order, SCTwinLink > >
    getOrderLinkComparator( Comparator< Order > orderPreComparator )
    {
        // Compares by the pre-comparator first, then by each priority item in list order; lower
        // values sort first.
        Comparator< Pair< Order, SCTwinLink > > comparator = Comparator.comparing( pair -> pair.first,
                orderPreComparator );
        // Holds values per priority item and then per pair, so each value is computed once per
        // comparator rather than on every comparison during the sort.
        Map< RulePriorityItemDescriptor, Map< Pair< Order, SCTwinLink >, Double > > comparisonValues =
                new HashMap<>();
        for ( RulePriorityItemDescriptor priorityItem : priorityItems )
        {
            comparator = comparator
                    .thenComparingDouble( pair ->
                            comparisonValues
                                    .computeIfAbsent( priorityItem, item -> new HashMap<>() )
                                    .computeIfAbsent( pair,
                                            p -> calculateComparisonValue( priorityItem, pair.first, pair.second ) )
                                    .doubleValue() );
        }
        return comparator;
    }

    /**
     * For numeric items the product computes the raw value and the item converts it. For category
     * items the product scores the category string against the item's category values.
     */
    private double calculateComparisonValue( RulePriorityItemDescriptor descriptor, Order order,
            SCTwinLink nextDownstreamLink )
    {
        SCTwinProduct product = ( SCTwinProduct ) order.getProduct();
        if ( descriptor.isNumeric() )
        {
            double functionValue = calculateNumericFunctionValueForShipmentRule( descriptor.numericFunction(), order,
                    nextDownstreamLink );
            return descriptor.calculateNumericComparisonValue( functionValue );
        }
        String functionValue =
                calculateCategoryFunctionValueForShipmentRule( product, descriptor.categoryFunction(),
                        nextDownstreamLink );
        return product.calculateCategoryComparisonValue( functionValue, descriptor.categoryValues() );
    }

    /**
     * A delivery may ship only if it passes every delivery filter item.
     */
    public boolean canShipDelivery( PotentialDelivery potentialDelivery )
    {
        if ( deliveryFilterItems.isEmpty() )
        {
            return true;
        }

        Predicate< PotentialDelivery > predicate = d -> true;
        for ( RuleFilterItemDescriptor filterItem : deliveryFilterItems )
        {
            // Each item adds one more condition to the chain; only the delivery load factor gives
            // a nonzero value to compare.
            predicate = predicate.and( delivery ->
                    SCTwinProduct.test( filterItem.filterType(),
                            calculateComparisonValue( filterItem, delivery ),
                            filterItem.comparisonOperator(),
                            filterItem.numericComparisonValue() ) );
        }
        return predicate.test( potentialDelivery );
    }

    /**
     * The caller's order predicate runs first. Predicate.and stops at the first failing condition,
     * so later filter items are skipped for a pair that has already failed.
     */
    private List< Pair< Order, SCTwinLink > > filter( List< Pair< Order, SCTwinLink > > ordersAndLinks,
            Predicate< Order > additionalOrderFilter )
    {
        Predicate< Pair< Order, SCTwinLink > > predicate = pair -> additionalOrderFilter.test( pair.first );
        for ( RuleFilterItemDescriptor filter : linkFilterItems )
        {
            predicate = predicate.and( pair ->
            {
                Order order = pair.first;
                SCTwinLink link = pair.second;
                return test( filter, order, link );
            } );
        }
        return ordersAndLinks.stream()
                .filter( predicate )
                .toList();
    }

    /**
     * Numeric items are compared with the item's operator and threshold. Category items test
     * whether the category value is in the item's list.
     */
    private boolean test( RuleFilterItemDescriptor filterItem, Order order, SCTwinLink nextDownstreamLink )
    {
        SCTwinProduct product = ( SCTwinProduct ) order.getProduct();
        if ( filterItem.isNumeric() )
        {
            double functionValue = calculateNumericFunctionValueForShipmentRule( filterItem.numericFunction(), order,
                    nextDownstreamLink );
            return SCTwinProduct.test( filterItem.filterType(),
                    functionValue,
                    filterItem.comparisonOperator(),
                    filterItem.numericComparisonValue() );
        }
        String functionValue =
                calculateCategoryFunctionValueForShipmentRule( product, filterItem.categoryFunction(),
                        nextDownstreamLink );
        // The two booleans must match: under ALLOW_ONLY a pair passes only if its value is in the
        // list, and under any other filter type it passes only if the value is absent. For
        // example, a value of B with the list [A] fails ALLOW_ONLY and passes otherwise.
        if ( filterItem.filterType() == FilterType.ALLOW_ONLY
                == filterItem.categoryValues().contains( functionValue ) )
        {
            return true;
        }
        return false;
    }

    private double calculateNumericFunctionValueForShipmentRule( RuleNumericFunction numericFunction, Order order,
            SCTwinLink nextDownstreamLink )
    {
        SCTwinProduct product = ( SCTwinProduct ) order.getProduct();
        // The value is computed by the order's own product for this order and link.
        return product.calculateNumericFunctionValueForShipmentRule( numericFunction, order, nextDownstreamLink );
    }

    private String calculateCategoryFunctionValueForShipmentRule( SCTwinProduct product,
            RuleCategoryFunction categoryFunction, SCTwinLink nextDownstreamLink )
    {
        // The link's source location is passed together with the product and the link itself.
        return product.calculateRuleCategoryFunctionValue( categoryFunction,
                nextDownstreamLink.getSourceLocation(), product, nextDownstreamLink );
    }

    private double calculateComparisonValue( RuleFilterItemDescriptor descriptor, PotentialDelivery potentialDelivery )
    {
        if ( descriptor.isNumeric() )
        {
            double functionValue;
            RuleNumericFunction function = descriptor.numericFunction();
            switch ( function )
            {
                // The highest load factor over all of the link's delivery capacity limits; a link
                // without limits gives 0.0.
                case DELIVERY_LOAD_FACTOR:
                    functionValue = potentialDelivery.getLink().getDeliveryCapacityLimits().getElements()
                            .stream()
                            .mapToDouble( potentialDelivery::getLoadFactor )
                            .max()
                            .orElse( 0.0 );
                    break;
                // Every other numeric function, and every category item below, counts as 0.0 for
                // delivery filtering.
                default:
                    functionValue = 0.0;
                    break;
            }
            return functionValue;
        }
        return 0.0;
    }
}

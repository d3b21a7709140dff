/*
 * Chooses a supplying source for an order, and separately a default upstream link, by keeping the
 * candidates that pass every filter item and then ordering the survivors by the priority items,
 * with fixed tie-breakers last. Orders go through selectSource, which filters with test and sorts
 * with a comparator built from calculateComparisonValue. Links go through
 * calculateDefaultUpstreamLink, which uses only the descriptors accepted by
 * isApplicableForDefaultUpstream. All metric and category values come from SCTwinProduct. The
 * descriptor lists are set once in the constructor and only read afterwards.
 */
package com.quanotec.supplychaintwin.simulation.sourcingrule;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.RelativeBufferStateSupplier;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProductAtLocation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

public class SourcingRuleBlock {
    /**
     * Final tie-breaker for order sources: suppliers come before every other location type, then
     * sources are ordered by location identifier, processing center ID and first source product
     * ID, so sources whose priority values are equal still get a fixed order.
     */
    private static final Comparator<OrderFulfiller> POST_COMPARATOR = Comparator.
            comparingInt((OrderFulfiller possibleSource) ->
                    possibleSource.location().getType() == Location.Type.SUPPLIER ? 0 : 1)
            .thenComparing(possibleSource -> possibleSource.location().getIdentifier())
            .thenComparing(possibleSource -> possibleSource.processingCenterID())
            .thenComparing(possibleSource -> possibleSource.firstSourceProductID());

    /**
     * Final tie-breaker for upstream links: links whose source is a supplier come first, then
     * links are ordered by link identifier.
     */
    private static final Comparator<SCTwinLink> DEFAULT_UPSTREAM_LINK_POST_COMPARATOR = Comparator.
            comparingInt((SCTwinLink link) ->
                    link.getSourceLocation().getType() == Location.Type.SUPPLIER ? 0 : 1)
            .thenComparing(link -> link.getIdentifier());

    private List<RuleFilterItemDescriptor> filterItems = new ArrayList<>();
    private List<RuleFilterItemDescriptor> defaultUpstreamLinkFilterItems = new ArrayList<>();
    private List<RulePriorityItemDescriptor> priorityItems = new ArrayList<>();
    /**
     * The constructor fills this as an ArrayList, so it can append a source-priority item.
     */
    private List<RulePriorityItemDescriptor> defaultUpstreamLinkPriorityItems;

    public SourcingRuleBlock(List<RuleFilterItemDescriptor> filterItems,
                             List<RulePriorityItemDescriptor> priorityItems) {
        this.filterItems = filterItems;
        // Keeps only the filter items that can be evaluated for a link; the other filter items
        // apply to order sources only.
        this.defaultUpstreamLinkFilterItems = filterItems.stream()
                .filter(t -> isApplicableForDefaultUpstream(t)).toList();
        this.priorityItems = priorityItems;
        // Collected into a mutable ArrayList because a SOURCE_PRIORITY item may be appended below.
        this.defaultUpstreamLinkPriorityItems = priorityItems.stream()
                .filter(t -> isApplicableForDefaultUpstream(t))
                .collect(Collectors.toCollection(ArrayList::new));
        // The link priority list always ends up with a SOURCE_PRIORITY item. When added here it
        // comes last, so it only breaks ties that the configured items leave. For example,
        // configured items [MIN TOTAL_ESTD_MIN_COST, MAX
        // SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL] become [MIN TOTAL_ESTD_MIN_COST, MIN
        // SOURCE_PRIORITY] for links.
        boolean hasPriorityItem = defaultUpstreamLinkPriorityItems.stream()
                .anyMatch(t -> t.numericFunction() == RuleNumericFunction.SOURCE_PRIORITY);
        if (!hasPriorityItem) {
            defaultUpstreamLinkPriorityItems.add(new RulePriorityItemDescriptor(SortingType.MIN,
                    RuleNumericFunction.SOURCE_PRIORITY, 0));
        }
    }

    /**
     * Dispatches on isNumeric to the numeric-function or the category-function check.
     */
    private static boolean isApplicableForDefaultUpstream(RulePriorityItemDescriptor priorityItem) {
        return priorityItem.isNumeric() ? isApplicableForDefaultUpstream(priorityItem.numericFunction())
                : isApplicableForDefaultUpstream(priorityItem.categoryFunction());
    }

    private static boolean isApplicableForDefaultUpstream(RuleFilterItemDescriptor filterItem) {
        return filterItem.isNumeric() ? isApplicableForDefaultUpstream(filterItem.numericFunction())
                : isApplicableForDefaultUpstream(filterItem.categoryFunction());
    }

    /**
     * Only these eight numeric functions can be computed for a link. Any other function, such as
     * SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL, is dropped from the link lists.
     */
    private static boolean isApplicableForDefaultUpstream(RuleNumericFunction numericFunction) {
        if (numericFunction == RuleNumericFunction.SOURCE_PRIORITY ||
                numericFunction == RuleNumericFunction.MIN_DELIVERY_DISTANCE ||
                numericFunction == RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_TRANSPORTATION_TIME ||
                numericFunction == RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_TRANSPORTATION_TIME ||
                numericFunction == RuleNumericFunction.TOTAL_ESTD_MIN_PLANNED_LEAD_TIME ||
                numericFunction == RuleNumericFunction.TOTAL_ESTD_MAX_PLANNED_LEAD_TIME ||
                numericFunction == RuleNumericFunction.TOTAL_ESTD_MIN_COST ||
                numericFunction == RuleNumericFunction.TOTAL_ESTD_MAX_COST) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * SOURCE_TYPE is the only category function kept for links.
     */
    private static boolean isApplicableForDefaultUpstream(RuleCategoryFunction categoryFunction) {
        if (categoryFunction == RuleCategoryFunction.SOURCE_TYPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has no filters. Order sources are ranked by buffer size relative to TSL using MAX, then by
     * source priority using MIN. For links the buffer item is dropped and the source-priority item
     * already exists, so links are ranked by source priority alone.
     */
    public static SourcingRuleBlock highestPriorityFirst() {
        return new SourcingRuleBlock(
                List.of(),
                List.of(
                        new RulePriorityItemDescriptor(SortingType.MAX,
                                RuleNumericFunction.SOURCE_INVENTORY_BUFFER_SIZE_RELATIVE_TO_TSL, 0),
                        new RulePriorityItemDescriptor(SortingType.MIN,
                                RuleNumericFunction.SOURCE_PRIORITY, 0))
        );
    }

    /**
     * Returns the first source after filtering and sorting, or null when the input is empty or no
     * source passes the filters.
     */
    public OrderFulfiller selectSource(List<OrderFulfiller> possibleSources,
                                       SCTwinProductAtLocation destProdLoc,
                                       Map<SCTwinLocation, Double> sourcePriorities,
                                       double quantity,
                                       RelativeBufferStateSupplier relativeBufferStateSupplier) {
        List<OrderFulfiller> locationsFilteredAndSorted =
                getLocationsFilteredAndSorted(possibleSources, destProdLoc, sourcePriorities, quantity,
                        relativeBufferStateSupplier);
        if (locationsFilteredAndSorted.isEmpty()) {
            return null;
        } else {
            return locationsFilteredAndSorted.get(0);
        }
    }

    /**
     * An empty input returns at once, and a result of zero or one source skips building the
     * comparator.
     */
    private List<OrderFulfiller> getLocationsFilteredAndSorted(List<OrderFulfiller> possibleSources,
                                                               SCTwinProductAtLocation destProdLoc,
                                                               Map<SCTwinLocation, Double> sourcePriorities,
                                                               double quantity,
                                                               RelativeBufferStateSupplier relativeBufferStateSupplier) {
        if (possibleSources.isEmpty()) {
            return List.of();
        }
        List<OrderFulfiller> filtered = filter(possibleSources, destProdLoc.getLocation(), destProdLoc.getProduct(),
                sourcePriorities, quantity, relativeBufferStateSupplier);
        if (filtered.size() <= 1) {
            return filtered;
        } else {
            // The comparator is rebuilt on each call because its key functions capture this
            // order's destination, quantity and buffer-state supplier.
            Comparator<OrderFulfiller> sourcesComparator =
                    getSourcesComparator(destProdLoc, sourcePriorities, quantity, relativeBufferStateSupplier);
            return filtered.stream().sorted(sourcesComparator).toList();
        }
    }

    private Comparator<OrderFulfiller> getSourcesComparator(SCTwinProductAtLocation destProdLoc,
                                                            Map<SCTwinLocation, Double> sourcePriorities, double quantity,
                                                            RelativeBufferStateSupplier relativeBufferStateSupplier) {
        // The leading key ranks every source as 0, so it never separates sources and the priority
        // items decide the order.
        Comparator<OrderFulfiller> possibleOrderingSourcesComparator =
                Comparator.comparingInt(SourcingRuleBlock::getLocationUnavailabilityRating);
        // Caches each value per descriptor and source. The sort calls the comparator many times,
        // and without the cache each call would recompute the product's rule functions.
        Map<RulePriorityItemDescriptor, Map<OrderFulfiller, Double>> comparisonValues = new HashMap<>();
        for (RulePriorityItemDescriptor priorityItem : priorityItems) {
            ToDoubleFunction<OrderFulfiller> comparatorFunction = possibleSource -> comparisonValues
                    .computeIfAbsent(priorityItem, item -> new HashMap<>()).
                    computeIfAbsent(possibleSource, s -> calculateComparisonValue(destProdLoc.getProduct(),
                            priorityItem, possibleSource, destProdLoc.getLocation(), sourcePriorities, quantity,
                            relativeBufferStateSupplier));
            // Each priority item becomes a further key, so earlier items dominate and later ones
            // only break ties. Within a key, the lower value sorts first.
            possibleOrderingSourcesComparator =
                    possibleOrderingSourcesComparator.thenComparingDouble(comparatorFunction);
        }
        return possibleOrderingSourcesComparator.thenComparing(POST_COMPARATOR);
    }

    /**
     * Numeric items pass the raw function value through the descriptor's own conversion. Category
     * items turn the source's category string into a number through the product, using the
     * descriptor's category values.
     */
    private double calculateComparisonValue(SCTwinProduct product,
                                            RulePriorityItemDescriptor descriptor,
                                            OrderFulfiller possibleOrderingSource,
                                            SCTwinLocation orderDestLocation,
                                            Map<SCTwinLocation, Double> sourcePriorities,
                                            double quantity,
                                            RelativeBufferStateSupplier relativeBufferStateSupplier) {
        if (descriptor.isNumeric()) {
            double functionValue = calculateNumericFunctionValueForSourcingRule(product,
                    descriptor.numericFunction(), possibleOrderingSource, orderDestLocation, sourcePriorities, quantity,
                    relativeBufferStateSupplier);
            return descriptor.calculateNumericComparisonValue(functionValue);
        } else {
            String functionValue = calculateCategoryFunctionValueForSourcingRule(product,
                    descriptor.categoryFunction(), possibleOrderingSource);
            return product.calculateCategoryComparisonValue(functionValue, descriptor.categoryValues());
        }
    }

    /**
     * Assumes every link in the list shares the destination of the first link. Only the link
     * subset of filter items applies. With two or more survivors, min picks the best link without
     * sorting the whole list.
     */
    public SCTwinLink calculateDefaultUpstreamLink(List<SCTwinLink> upstreamLinks,
                                                   SCTwinProduct product,
                                                   Map<SCTwinLocation, Double> sourcePriorities) {
        if (upstreamLinks.isEmpty()) {
            return null;
        }
        SCTwinLocation destLocation = upstreamLinks.get(0).getDestLocation();
        upstreamLinks = filter(upstreamLinks, destLocation, product, sourcePriorities);
        if (upstreamLinks.isEmpty()) {
            return null;
        } else if (upstreamLinks.size() == 1) {
            return upstreamLinks.get(0);
        } else {
            Comparator<SCTwinLink> linksComparator = getUpstreamLinksComparator(product, sourcePriorities);
            return upstreamLinks.stream().min(linksComparator).orElse(null);
        }
    }

    private Comparator<SCTwinLink> getUpstreamLinksComparator(SCTwinProduct product,
                                                              Map<SCTwinLocation, Double> sourcePriorities) {
        // Starts from a comparator that treats all links as equal so that every priority item can
        // be chained the same way. Link values are not cached, so they are recomputed on each
        // comparison.
        Comparator<SCTwinLink> linksComparator = (link1, link2) -> 0;
        for (RulePriorityItemDescriptor priorityItem : defaultUpstreamLinkPriorityItems) {
            linksComparator = linksComparator
                    .thenComparingDouble(link -> calculateComparisonValue(product, priorityItem, link,
                            sourcePriorities));
        }
        return linksComparator.thenComparing(DEFAULT_UPSTREAM_LINK_POST_COMPARATOR);
    }

    /**
     * Numeric values are computed for a quantity of 1. MIN keeps the value and MAX negates it, so
     * with MAX the values 3 and 5 become -3 and -5, and 5 ranks first. Category values rank by
     * their position in categoryValues, so earlier-listed values win. A value not in the list gets
     * Double.MAX_VALUE and ranks last.
     */
    public double calculateComparisonValue(
            SCTwinProduct product,
            RulePriorityItemDescriptor descriptor,
            SCTwinLink link,
            Map<SCTwinLocation, Double> sourcePriorities) {
        double quantity = 1;
        if (descriptor.isNumeric()) {
            double functionValue = product.calculateRuleNumericFunctionValue(descriptor.numericFunction(), link,
                    sourcePriorities, 1);
            double multiplier = descriptor.sortingType() == SortingType.MIN ? 1 : -1;
            return functionValue * multiplier;
        } else {
            String functionValue = calculateRuleCategoryFunctionValue(descriptor.categoryFunction(), link);
            int index = descriptor.categoryValues().indexOf(functionValue);
            if (index == -1) {
                return Double.MAX_VALUE;
            }
            return index;
        }
    }

    /**
     * The switch covers the enum constants with no default. For SOURCE_TYPE it yields the name of
     * the source location's type, which is then matched against the descriptor's category values.
     */
    private String calculateRuleCategoryFunctionValue(
            RuleCategoryFunction function,
            SCTwinLink link) {
        return switch (function) {
            case SOURCE_TYPE -> link.getSourceLocation().getType().toString();
            case TRANSPORTATION_MODE -> "";
            case INV_MGMT_RULE_PRESENCE -> "";
        };
    }

    /**
     * Gives every source the same rating, whatever its state.
     */
    private static int getLocationUnavailabilityRating(OrderFulfiller locationAndPC) {
        return 0;
    }

    private List<OrderFulfiller> filter(List<OrderFulfiller> possibleSources,
                                        SCTwinLocation destLocation, SCTwinProduct product,
                                        Map<SCTwinLocation, Double> sourcePriorities, double quantity,
                                        RelativeBufferStateSupplier relativeBufferStateSupplier) {
        // Starts from an always-true predicate and ANDs in one check per filter item, so a source
        // must pass all of them. With no filter items every source is kept.
        Predicate<OrderFulfiller>
                predicate = location -> true;
        for (RuleFilterItemDescriptor filter : filterItems) {
            predicate = predicate
                    .and(orderFulfiller -> test(product, filter, orderFulfiller, destLocation, sourcePriorities,
                            quantity, relativeBufferStateSupplier));
        }
        return possibleSources
                .stream()
                .filter(predicate)
                .toList();
    }

    /**
     * Numeric items compare the computed value against the item's threshold through
     * SCTwinProduct.test, using the item's filter type and operator.
     */
    public boolean test(SCTwinProduct product,
                        RuleFilterItemDescriptor filterItem,
                        OrderFulfiller possibleOrderingSource,
                        SCTwinLocation destLocation,
                        Map<SCTwinLocation, Double> sourcePriorities,
                        double quantity,
                        RelativeBufferStateSupplier relativeBufferStateSupplier) {
        if (filterItem.isNumeric()) {
            double functionValue = calculateNumericFunctionValueForSourcingRule(
                    product, filterItem.numericFunction(), possibleOrderingSource, destLocation,
                    sourcePriorities, quantity, relativeBufferStateSupplier);
            return SCTwinProduct.test(filterItem.filterType(),
                    functionValue, filterItem.comparisonOperator(), filterItem.numericComparisonValue());
        } else {
            String functionValue = calculateCategoryFunctionValueForSourcingRule(
                    product, filterItem.categoryFunction(), possibleOrderingSource);
            // Comparing the two booleans makes ALLOW_ONLY keep only the listed values, while any
            // other filter type keeps only unlisted values. For example, with categoryValues
            // [SUPPLIER], a SUPPLIER source passes ALLOW_ONLY but fails under any other filter
            // type.
            if (filterItem.filterType() == FilterType.ALLOW_ONLY == filterItem.categoryValues().contains(functionValue)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private double calculateNumericFunctionValueForSourcingRule(
            SCTwinProduct product,
            RuleNumericFunction numericFunction,
            OrderFulfiller possibleOrderingSource,
            SCTwinLocation orderDestLocation,
            Map<SCTwinLocation, Double> sourcePriorities,
            double quantity,
            RelativeBufferStateSupplier relativeBufferStateSupplier) {
        // Delegates to the product, which receives the whole candidate, the quantity and the
        // buffer-state supplier.
        return product.calculateRuleNumericFunctionValueForSourcing(numericFunction,
                possibleOrderingSource, orderDestLocation, sourcePriorities, quantity, relativeBufferStateSupplier);
    }

    private String calculateCategoryFunctionValueForSourcingRule(
            SCTwinProduct product,
            RuleCategoryFunction categoryFunction,
            OrderFulfiller possibleOrderingSource) {
        // Only the source's location is passed here, with null as the last argument. The link
        // variant passes the link itself.
        return product.calculateRuleCategoryFunctionValue(categoryFunction,
                possibleOrderingSource.location(), product, null);
    }

    /**
     * Uses only the link subset of filter items. A link must pass all of them, and an empty subset
     * keeps every link.
     */
    private List<SCTwinLink> filter(List<SCTwinLink> upstreamLinks, SCTwinLocation destLocation,
                                    SCTwinProduct product, Map<SCTwinLocation, Double> sourcePriorities) {
        Predicate<SCTwinLink> predicate = location -> true;
        for (RuleFilterItemDescriptor filter : defaultUpstreamLinkFilterItems) {
            predicate = predicate
                    .and(upstreamLink -> test(product, filter, upstreamLink, sourcePriorities));
        }
        return upstreamLinks.stream().filter(predicate).toList();
    }

    /**
     * Evaluates one filter item against a link at a fixed quantity of 1. Category items use the
     * same allow-only or exclude rule as the order-source test.
     */
    private boolean test(SCTwinProduct product, RuleFilterItemDescriptor filterItem,
                         SCTwinLink upstreamLink, Map<SCTwinLocation,
            Double> sourcePriorities) {
        SCTwinLocation sourceLocation = upstreamLink.getSourceLocation();
        double quantity = 1;
        if (filterItem.isNumeric()) {
            double functionValue = product.calculateRuleNumericFunctionValue(filterItem.numericFunction(),
                    upstreamLink, sourcePriorities, quantity);
            return SCTwinProduct.test(filterItem.filterType(), functionValue, filterItem.comparisonOperator(),
                    filterItem.numericComparisonValue());
        } else {
            String functionValue = product.calculateRuleCategoryFunctionValue(filterItem.categoryFunction(),
                    sourceLocation, product, upstreamLink);
            if (filterItem.filterType() == FilterType.ALLOW_ONLY ==
                    filterItem.categoryValues().contains(functionValue)) {
                return true;
            } else {
                return false;
            }
        }
    }
}

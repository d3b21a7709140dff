package com.quanotec.supplychaintwin.simulation;
import com.quanotec.core.scheduling.RatePlanner;
import com.quanotec.randomdatamodel.DistributionFactory;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.datamodel.Asset;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.LocationCapacityRecord;
import com.quanotec.supplychaintwin.datamodel.PlannedUnavailability;
import com.quanotec.supplychaintwin.datamodel.ProductAndPC;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.ProductionRateType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.UnplannedUnavailability;
import com.quanotec.supplychaintwin.simulation.location.AvailabilityCalendar;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.DistanceUnit;
import com.quanotec.supplychaintwin.simulation.location.LocationGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductGroup;
import com.quanotec.supplychaintwin.simulation.location.ProductLocationInitDescriptor;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLink;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Pair;
import com.quanotec.utils.Utils;
import com.quanotec.utils.time.EventContainer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.commons.math3.random.RandomGenerator;

public class Model extends com.quanotec.engine.Model {

    protected List<ProcessingCenter> processingCenters = new ArrayList<>();
    protected List<ProductGroup> productGroups = new ArrayList<>();
    private List<LocationGroup> locationGroups = new ArrayList<>();

    private Map<SCTwinLocation, List<SCTwinLocation>> upstreamLocations = new HashMap<>();
    private Map<Location, AvailabilityCalendar> plantAvailabilityCalendars = new HashMap<>();

    protected final RandomGenerator random;
    protected final Scenario scenario;
    protected Mapping mapping;

    protected Set<com.quanotec.supplychaintwin.datamodel.Product> enabledProducts = new HashSet<>();



    private void initializeLocations() {
        Map<com.quanotec.supplychaintwin.datamodel.Location, List<com.quanotec.supplychaintwin.datamodel.LocationGroup>> locToLocGroupMapping
                = new HashMap<>();
        for (com.quanotec.supplychaintwin.datamodel.LocationGroup locGroup : scenario.getLocationGroups()) {
            for (com.quanotec.supplychaintwin.datamodel.Location loc : locGroup.getLocations()) {
                locToLocGroupMapping.computeIfAbsent(loc, x -> new ArrayList<>()).add(locGroup);
            }
        }
        scenario.getLocations().forEach(dmLocation -> {
            AvailabilityCalendar calendar = createAvailabilityCalendar(dmLocation, locToLocGroupMapping.getOrDefault(dmLocation, List.of()));
            LinkedHashMap<CapacityUnit, Double> storageCapacity = dmLocation.getLocationCapacityRecords().stream().collect(
                    Collectors.toMap(
                            rec -> (CapacityUnit) mapping.capacityUnitMap.get(rec.getCapacityUnit()),
                            LocationCapacityRecord::getAmount,
                            (x, y) -> x,
                            LinkedHashMap::new));

            SCTwinLocation location = addLocation(dmLocation.getID(), dmLocation.getName(),
                    Location.Type.valueOf(dmLocation.getType().toString()),
                    dmLocation.getMonthlyFixedCost() / month(),
                    dmLocation.getPriority(), storageCapacity, calendar);
            mapping.locationMap.put(dmLocation, location);
            if (location.getType() == Location.Type.PLANT) {
                plantAvailabilityCalendars.put(location, calendar);
            }
        });
    }


    private Map<ProcessingCenter, EventContainer<Double>> processingCenterPlannedUnavailabilities = new HashMap<>();

    public EventContainer<Double> getProcessingCenterPlannedUnavailability(ProcessingCenter processingCenter) {
        return processingCenterPlannedUnavailabilities.get(processingCenter);
    }


    private void initializeProcessingCenters() {
        Map<Location, List<ProcessingCenter>> plantsToPCs = new HashMap<>();
        Map<Location, List<ProductionParameters>> plantsToProductionParametersOfProducedProducts = new HashMap<>();

        Map<ProductAndPC, List<BOMRecord>> bomRecordsMap = DatamodelUtils.bomRecordsMap(scenario);
        for (com.quanotec.supplychaintwin.datamodel.ProcessingCenter dmPC : scenario.getProcessingCenters()) {
            ProcessingCenter pc = createProcessingCenter(dmPC, bomRecordsMap);

            SCTwinLocation plant = pc.getPlant();
            plantsToProductionParametersOfProducedProducts.computeIfAbsent(plant, t -> new ArrayList<>())
                    .addAll(pc.getProductionParametersRecords());
            plantsToPCs.computeIfAbsent(plant, p -> new ArrayList<>()).add(pc);
        }

        for (SCTwinLocation plant : getLocations(Location.Type.PLANT)) {
            plant.setProcessingCenters(plantsToPCs.getOrDefault(plant, List.of()));

            var ppByProduct = new LinkedHashMap<SCTwinProduct, List<ProductionParameters>>();
            for (ProductionParameters pp : plantsToProductionParametersOfProducedProducts.getOrDefault(plant, List.of())) {
                ppByProduct.computeIfAbsent(pp.producedProduct(), x -> new ArrayList<>()).add(pp);
            }
            for (var entry : ppByProduct.entrySet()) {
                SCTwinProduct producedProduct = entry.getKey();
                ProductLocationInitDescriptor descriptor = getDescriptor(producedProduct, plant, true);
                if (descriptor == null) {
                    continue;
                }
                descriptor.producedProductsInPlant.set(entry.getValue());
            }

            // Consumability
            for (ProcessingCenter pc : plant.getProcessingCenters()) {
                for (SCTwinProduct sourceProduct : pc.getSourceProducts()) {
                    getDescriptor(sourceProduct, plant, true).consumedInPlant.set(true);
                }
            }
        }
    }

    private ProcessingCenter createProcessingCenter(com.quanotec.supplychaintwin.datamodel.ProcessingCenter dmPC,
                                                    Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
        SCTwinLocation plant = mapping.locationMap.get(dmPC.getPlant());

        AvailabilityCalendar plantCalendar = plantAvailabilityCalendars.get(plant); // can be null
        AvailabilityCalendar calendar = createAvailabilityCalendar(dmPC, List.of(),
                plantCalendar != null ? List.of(plantCalendar) : List.of());

        ProcessingCenter pc =
                new ProcessingCenter(dmPC.getID(), dmPC.getName(), this, plant, calendar, dmPC.getBacklogLimitDays());
        mapping.processingCentersMap.put(dmPC, pc);
        processingCenters.add(pc);

        EventContainer<Double> container = new EventContainer<>(
                dmPC.getPlannedUnavailabilities().stream()
                        .map(pu -> new Pair<>(
                                pu.getDuration(),
                                pu.getSchedule().createTimeSeries(this)
                        ))
                        .toList()
        );
        processingCenterPlannedUnavailabilities.put(pc, container);

        List<ProductionParameters> productionParametersList = createProductionParametersListForPC(dmPC, pc, bomRecordsMap);
        pc.setProductionParameters(productionParametersList);
        return pc;
    }

    private List<ProductionParameters> createProductionParametersListForPC(
            com.quanotec.supplychaintwin.datamodel.ProcessingCenter dmPC,
            ProcessingCenter pc,
            Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
        List<ProductionParameters> productionParametersList = new ArrayList<>();
        for (ProductionParametersRecord ppRec : dmPC.getProductionParametersRecords()) {
            List<com.quanotec.supplychaintwin.datamodel.Product> sourceProducts
                    = DatamodelUtils.getSourceProducts(ppRec, enabledProducts);
            List<com.quanotec.supplychaintwin.datamodel.Product> producedProducts
                    = DatamodelUtils.unfold(ppRec.getProducedProduct(), enabledProducts);
            ProductionParameters.Attributes attributes = productionAttributes(ppRec);
            for (com.quanotec.supplychaintwin.datamodel.Product dmSourceProduct : sourceProducts) {
                for (com.quanotec.supplychaintwin.datamodel.Product dmProducedProduct : producedProducts) {
                    ProductionParameters productionParameters = new ProductionParameters(
                            sourceProductsAndConversionRates(ppRec, dmSourceProduct, dmProducedProduct, bomRecordsMap),
                            mapping.productMap.get(dmProducedProduct),
                            pc, attributes);
                    productionParametersList.add(productionParameters);
                }
            }
        }
        return productionParametersList;
    }

    private Map<SCTwinProduct, Double> sourceProductsAndConversionRates(
            ProductionParametersRecord ppRec,
            com.quanotec.supplychaintwin.datamodel.Product dmSourceProduct,
            com.quanotec.supplychaintwin.datamodel.Product dmProducedProduct,
            Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
        Map<SCTwinProduct, Double> sourceProductsAndConversionRates = new LinkedHashMap<>();
        if (dmSourceProduct == null) { // Use BOM
            List<BOMRecord> bom = DatamodelUtils.findBOM(dmProducedProduct, ppRec.getProcessingCenter(), bomRecordsMap);
            if (!bom.isEmpty()) {
                for (BOMRecord bomRecord : bom) {
                    double sourceQuantity = bomRecord.getSourceProductQuantity();
                    if (sourceQuantity == 0.0) {
                        continue;
                    }
                    double conversionRate = Utils.zidz(bomRecord.getSourceProductQuantity(), bomRecord.getProducedProductQuantity());
                    sourceProductsAndConversionRates.put(
                            mapping.productMap.get(bomRecord.getSourceProduct()),
                            conversionRate
                    );
                }

                return sourceProductsAndConversionRates;
            }
        } else {
            sourceProductsAndConversionRates.put(mapping.productMap.get(dmSourceProduct), ppRec.getConversionRate());
        }
        return sourceProductsAndConversionRates;
    }

    private static ProductionParameters.Attributes productionAttributes(ProductionParametersRecord ppRec) {
        double minProductionBatchSize = ppRec.getMinProductionBatchSize();
        double maxProductionBatchSize = ppRec.getMaxProductionBatchSize();
        double productionRate = ppRec.getProductionRate();
        if (ppRec.getProductionRateType() == ProductionRateType.PER_SOURCE_PRODUCT) {
            productionRate = productionRate / ppRec.getConversionRate();
        }
        if (ppRec.getProductionBatchSizeType() == ProductionRateType.PER_SOURCE_PRODUCT) {
            minProductionBatchSize = minProductionBatchSize / ppRec.getConversionRate();
            maxProductionBatchSize = maxProductionBatchSize / ppRec.getConversionRate();
        }
        double productionCost = ppRec.getProductionCost();
        if (ppRec.getProductionCostType() == ProductionRateType.PER_SOURCE_PRODUCT) {
            productionCost = productionCost * ppRec.getConversionRate();
        }
        return new ProductionParameters.Attributes(
                minProductionBatchSize,
                maxProductionBatchSize,
                productionRate,
                DatamodelUtils.timeUnitToChronoUnit(ppRec.getProductionRateTimeUnit()),
                productionCost,
                ppRec.getProductionTimeBuffer()
        );
    }

    private void initializeLinks() {
        Map<Link, List<LinkGroup>> linkToLinkGroupMapping = new HashMap<>();
        for (LinkGroup linkGroup : scenario.getLinkGroups()) {
            for (Link link : linkGroup.getLinks()) {
                linkToLinkGroupMapping.computeIfAbsent(link, x -> new ArrayList<>()).add(linkGroup);
            }
        }
        scenario.getLinks().forEach(dmLink -> {
            AvailabilityCalendar calendar = createAvailabilityCalendar(dmLink,
                    linkToLinkGroupMapping.getOrDefault(dmLink, List.of()));
            createAvailabilityCalendar(dmLink, linkToLinkGroupMapping.getOrDefault(dmLink, List.of()));
            SCTwinLocation sourceLoc = mapping.locationMap.get(dmLink.getSourceLocation());
            SCTwinLocation destLoc = mapping.locationMap.get(dmLink.getDestLocation());
            SCTwinLink sctwinLink = addLink(dmLink.getID(), dmLink.getName(), sourceLoc, destLoc,
                    DistributionFactory.createDistribution(dmLink.getLeadTime(), random),
                    calendar,
                    dmLink.getMode());
            if (dmLink.getDistance() > 0 && dmLink.getDistanceUnit() != null) {
                sctwinLink.setDistance(dmLink.getDistance(),
                        DistanceUnit.valueOf(dmLink.getDistanceUnit().toString()));
            }
            if (dmLink.getPlannedLeadTime() > 0) {
                sctwinLink.setPlannedLeadTime(dmLink.getPlannedLeadTime());
            }

            upstreamLocations.computeIfAbsent(destLoc, loc -> new ArrayList<>()).add(sourceLoc);
            mapping.linkMap.put(sctwinLink, dmLink);
        });
    }

    /**
     * <p>Creates a complex availability calendar combining the asset's personal availability
     * with the availability of the asset's groups.</p>
     *
     * @param asset         an asset for which the calendar is created
     * @param assetGroups   asset groups of the asset
     * @return {@link AvailabilityCalendar supplychaintwin AvailabilityCalendar}
     */
    private <T extends Asset, U extends Asset> AvailabilityCalendar createAvailabilityCalendar(T asset,
                                                                                               List<U> assetGroups) {
        return createAvailabilityCalendar(asset, assetGroups, List.of());
    }

    /**
     * <p>Creates a complex availability calendar combining the asset's personal availability
     * with the availability of the asset's groups and the availability of the upstream assets (e.g. plants).</p>
     *
     * @param asset              an asset for which the calendar is created
     * @param assetGroups        asset groups of the asset
     * @param upstreamCalendars  calendars of upstream assets
     * @return {@link AvailabilityCalendar}
     */
    private <T extends Asset, U extends Asset> AvailabilityCalendar createAvailabilityCalendar(T asset,
                                                                                               List<U> assetGroups,
                                                                                               List<AvailabilityCalendar> upstreamCalendars) {
        AtomicReference<AvailabilityCalendar.Builder> builder = new AtomicReference<>();
        Stream.concat(Stream.of(asset), assetGroups.stream()).forEach(assetOrGroup -> {
            for (PlannedUnavailability planned : assetOrGroup.getPlannedUnavailabilitiesUnmodifiable()) {
                if (builder.get() == null) {
                    builder.set(AvailabilityCalendar.builder(engine(), getEndTime()));
                }
                builder.get().addPlannedUnavailability(planned.getSchedule().createTimeSeries(this), planned.getDuration());
            }
            for (UnplannedUnavailability unplanned : assetOrGroup.getUnplannedUnavailabilitiesUnmodifiable()) {
                if (builder.get() == null) {
                    builder.set(AvailabilityCalendar.builder(engine(), getEndTime()));
                }
                builder.get().addUnplannedUnavailability(DistributionFactory.createDistribution(unplanned.getTimeToFailure(), random),
                        DistributionFactory.createDistribution(unplanned.getTimeToRepair(), random));
            }
        });
        for (AvailabilityCalendar upstreamCalendar : upstreamCalendars) {
            if (builder.get() == null) {
                builder.set(AvailabilityCalendar.builder(engine(), getEndTime()));
            }
            builder.get().addUpstreamCalendar(upstreamCalendar);
        }
        return builder.get() != null ? builder.get().build() : AvailabilityCalendar.alwaysAvailable();
    }

    private void determineEnabledProducts() {
        scenario.getProducts().stream().filter(p -> p.isEnabled()).forEach(enabledProducts::add);
        scenario.getProductGroups().stream().filter(pg -> pg.isEnabled()).flatMap(pg -> pg.getProducts().stream()).forEach(enabledProducts::add);
        if (enabledProducts.size() == scenario.getProducts().size()) {
            enabledProducts = null;
        }
    }

    private void initializeProducts() {
        determineEnabledProducts();

        Map<com.quanotec.supplychaintwin.datamodel.Product, Map<CapacityUnit, CapacityUnit.Converter>> capacityUnitConverters
                = createCapacityUnitConvertersForProducts(scenario, mapping.capacityUnitMap::get, enabledProducts);
        scenario.getProducts().stream()
                .filter(p -> enabledProducts == null || enabledProducts.contains(p))
                .forEach(dmProduct ->
                        initializeProduct(dmProduct, capacityUnitConverters.getOrDefault(dmProduct, new HashMap<>())));
    }

    private void initializeProduct(com.quanotec.supplychaintwin.datamodel.Product dmProduct, Map<CapacityUnit, CapacityUnit.Converter> converters) {
        SCTwinProduct product = addProduct(
                dmProduct.getID(),
                dmProduct.getName(),
                converters, getDatamodelProductPriority(dmProduct));
        mapping.productMap.put(dmProduct, product);
    }

    protected double getDatamodelProductPriority(com.quanotec.supplychaintwin.datamodel.Product dmProduct) {
        if (dmProduct == null) {
            return 0.0;
        }
        return dmProduct.getPriority();
    }

    protected void initializeProductGroups() {
        for (com.quanotec.supplychaintwin.datamodel.ProductGroup dmProductGroup : scenario.getProductGroups()) {
            ProductGroup productGroup = new ProductGroup(dmProductGroup.getName(), dmProductGroup.isPrimary());
            productGroups.add(productGroup);
            dmProductGroup.getProducts().stream()
                    .filter(p -> enabledProducts == null || enabledProducts.contains(p))
                    .forEach(dmProduct -> {
                        SCTwinProduct product = mapping.productMap.get(dmProduct);
                        product.getProductGroups().add(productGroup);
                        productGroup.getProducts().add(product);
                    });
        }
    }

    private void initializeLocationGroups() {
        for (com.quanotec.supplychaintwin.datamodel.LocationGroup dmLocationGroup : scenario.getLocationGroups()) {
            LocationGroup locationGroup = new LocationGroup(dmLocationGroup.getName());
            locationGroups.add(locationGroup);
            dmLocationGroup.getLocations().forEach(dmLocation -> {
                SCTwinLocation location = mapping.locationMap.get(dmLocation);
                location.getLocationGroups().add(locationGroup);
                locationGroup.getLocations().add(location);
            });
        }
    }

    private void addCostPerCapacityUnitTableRecord(
            RatePlanner costPerCapacityUnitTable,
            double minUnitsCount,
            double maxUnitsCount,
            double fixedCost,
            double costPerUnit) {
        costPerCapacityUnitTable.addQuantityChange(minUnitsCount,
                fixedCost + minUnitsCount * costPerUnit);
        if (maxUnitsCount < Double.POSITIVE_INFINITY) {
            costPerCapacityUnitTable.addRate(minUnitsCount, maxUnitsCount, costPerUnit);
            costPerCapacityUnitTable.addQuantityChange(maxUnitsCount,
                    -fixedCost - maxUnitsCount * costPerUnit);
        } else {
            costPerCapacityUnitTable.addRate(minUnitsCount, costPerUnit);
        }
    }
}

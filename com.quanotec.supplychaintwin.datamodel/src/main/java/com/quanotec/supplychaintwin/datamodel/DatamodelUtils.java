/*
 * Static helpers for the supply-chain data model that expand product, location and link groups
 * into their concrete members and pick which product-location record applies to a given pair.
 * Records are ranked by how specific they are: a concrete product or location scores higher than a
 * group. The map builder and the single lookup both rely on that ranking to let specific records
 * override broad ones. Other helpers index BOM records, group capacity-unit conversion points,
 * create model objects by class name and map time units.
 */
package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Pair;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EClass;

public class DatamodelUtils {

	/**
	 * Localized label read once, when the class is initialized.
	 */
	public static final String EMBEDDED_CAPACITY_UNIT_NAME = Messages.messages().DATAMODEL_UTILS_UNIT_OF_PRODUCT;

	private DatamodelUtils() {

	}

	/**
	 * True when the location is the argument itself or is a direct member of it as a group.
	 */
	public static boolean contains(AbstractLocation abstractLocation, Location location) {
		if (location == abstractLocation) {
			return true;
		}
		if (abstractLocation instanceof LocationGroup) {
			return ((LocationGroup) abstractLocation).getLocations().contains(location);
		}
		return false;
	}
	
	public static boolean contains(AbstractProduct abstractProduct, Product product) {
		if (product == abstractProduct) {
			return true;
		}
		if (abstractProduct instanceof ProductGroup) {
			return ((ProductGroup) abstractProduct).getProducts().contains(product);
		}
		return false;
	}

	/**
	 * A null argument yields an empty list, a concrete location yields a one-element list, and any
	 * other value is treated as a group whose own member list is returned.
	 */
	public static List<Location> unfold(AbstractLocation abstractLocation) {
		if (abstractLocation == null) return List.of();
		return abstractLocation instanceof Location ? List.of((Location) abstractLocation)
				: ((LocationGroup) abstractLocation).getLocations();
	}

	public static List<Product> unfold(AbstractProduct abstractProduct) {
		if (abstractProduct == null) return List.of();
		return abstractProduct instanceof Product ? List.of((Product) abstractProduct)
				: ((ProductGroup) abstractProduct).getProducts();
	}

	public static boolean isConcreteProduct(AbstractProduct abstractProduct) {
		return abstractProduct instanceof Product;
	}

	/**
	 * A null enabled set means no filtering. A concrete product outside a non-null enabled set
	 * yields an empty list.
	 */
	public static List<Product> unfold(AbstractProduct abstractProduct, Set<Product> enabledProducts) {
		if (abstractProduct == null) return Collections.emptyList();
		if (abstractProduct instanceof Product) {
			if (enabledProducts != null && !enabledProducts.contains(abstractProduct)) return Collections.emptyList();
			return List.of((Product) abstractProduct);
		}
		else {
			return ((ProductGroup) abstractProduct).getProducts().stream()
					.filter(p -> enabledProducts == null || enabledProducts.contains(p)).toList();
		}
	}

	public static List<Link> unfold(AbstractLink abstractLink) {
		if (abstractLink == null) return List.of();
		return abstractLink instanceof Link ? List.of((Link) abstractLink)
				: ((LinkGroup) abstractLink).getLinks();
	}

	/**
	 * Groups BOM records by produced product and processing center; records sharing a pair keep
	 * their scenario order in one list.
	 */
	public static Map<ProductAndPC, List<BOMRecord>> bomRecordsMap(Scenario scenario) {
		var bomRecordsMap = new HashMap<ProductAndPC, List<BOMRecord>>();
		for (BOMRecord bomRecord : scenario.getBomRecords()) {
			ProductAndPC key = new ProductAndPC(bomRecord.getProducedProduct(), bomRecord.getProcessingCenter());
			bomRecordsMap.computeIfAbsent(key, t -> new ArrayList<>()).add(bomRecord);
		}
		return bomRecordsMap;
	}

	/**
	 * Tries the exact product and center key first, then the product with a null center, then an
	 * empty list.
	 */
	public static List<BOMRecord> findBOM(Product dmProducedProduct, ProcessingCenter dmProcessingCenter,
			Map<ProductAndPC, List<BOMRecord>> bomRecordsMap) {
		return bomRecordsMap.getOrDefault(new ProductAndPC(dmProducedProduct, dmProcessingCenter),
				bomRecordsMap.getOrDefault(new ProductAndPC(dmProducedProduct, null), List.of()));
	}

	/**
	 * A null source product yields a mutable list holding one null, so callers looping over it
	 * still run once.
	 */
	public static List<Product> getSourceProducts(ProductionParametersRecord ppRec, Set<Product> enabledProducts) {
		if (ppRec.getSourceProduct() == null) {
			var sourceProducts = new ArrayList<Product>();
			sourceProducts.add(null);
			return sourceProducts;
		} else {
			return DatamodelUtils.unfold(ppRec.getSourceProduct(), enabledProducts);
		}
	}

	/**
	 * Sorting by ascending rank makes the more specific records write later and overwrite the
	 * group-level entries for the same pair. For example, a group and group record (rank 0) is
	 * replaced by a product and location record (rank 2). Among equal ranks, the record met last
	 * wins.
	 */
	public static <T extends AbstractProductLocationRecord> Map<Pair<Product, Location>, T> getEffectiveRecords(
			Collection<T> records, Set<Product> enabledProducts) {
		var sorted = records.stream()
				.sorted(Comparator.comparingInt(DatamodelUtils::getRank))
				.toList();
		var result = new HashMap<Pair<Product, Location>, T>();
		for (var rec : sorted) {
			List<Product> products = unfold(rec.getAbstractProduct(), enabledProducts);
			List<Location> locations = unfold(rec.getAbstractLocation());
			for (var product : products) {
				for (var location : locations) {
					result.put(new Pair<>(product, location), rec);
				}
			}
		}
		return result;
	}

	/**
	 * Keeps the records that cover both the product and the location and returns the
	 * highest-ranked one. Among equal ranks the sort keeps list order, so the earliest matching
	 * record wins. The default is returned when none match.
	 */
	public static <T extends AbstractProductLocationRecord> T getEffectiveRecord(List<T> records,
			Product dmProduct, Location dmLocation, T defaultValue) {
		return records.stream()
				.filter(r -> DatamodelUtils.contains(r.getAbstractProduct(), dmProduct))
				.filter(r -> DatamodelUtils.contains(r.getAbstractLocation(), dmLocation))
				.sorted(Comparator.<T>comparingInt(DatamodelUtils::getRank).reversed())
				.findFirst()
				.orElse(defaultValue);
	}

	public static <T extends AbstractProductLocationRecord> T getEffectiveRecord(List<T> records,
			Product dmProduct, Location dmLocation) {
		return getEffectiveRecord(records, dmProduct, dmLocation, null);
	}
	
	public static int getRank(AbstractProductLocationRecord rec) {
		return getRank(new Pair<>(rec.getAbstractProduct(), rec.getAbstractLocation()));
	}
	
	/**
	 * Scores 0 to 2, one point each for a concrete product and a concrete location; a product
	 * group with a single location scores 1.
	 */
	public static int getRank(Pair<AbstractProduct, AbstractLocation> rec) {
		return (rec.first instanceof ProductGroup ? 0 : 1) + (rec.second instanceof LocationGroup ? 0 : 1);
	}
	
	public static int getRank(TransportationCostRecord rec) {
		return getRankProductLink(rec.getAbstractLink());
	}

	public static int getRankProductLink(AbstractLink rec) {
		return (rec instanceof LinkGroup ? 0 : 1);
	}

	/**
	 * Records without a capacity unit are dropped because groupingBy rejects null keys; each unit
	 * maps to its (product amount, capacity unit amount) pairs.
	 */
	public static Map<CapacityUnit, List<Pair<Double, Double>>> getConversionPoints(AbstractProduct dmProduct) {
		return dmProduct.getCapacityUnitRecords().stream()
				.filter(rec -> rec.getCapacityUnit() != null)
				.collect(Collectors.groupingBy(
						CapacityUnitRecord::getCapacityUnit,
						Collectors.mapping(rec -> new Pair<>(rec.getProductAmount(), rec.getCapacityUnitAmount()),
								Collectors.toList())));
	}

	/**
	 * A class name such as "DemandRecordImpl" is looked up as "DemandRecord". Null is returned
	 * when the package has no classifier by that name or the classifier is not an EClass.
	 */
	public static <T> T create(Class<T> clazz) {
		String simpleName = clazz.getSimpleName();
		if (simpleName.endsWith("Impl")) {
			simpleName = simpleName.substring(0, simpleName.length() - "Impl".length());
		}
		var classif = DatamodelPackage.eINSTANCE.getEClassifier(simpleName);
		if (classif != null && classif instanceof EClass) {
			return clazz.cast(DatamodelFactory.eINSTANCE.create((EClass) classif));
		}
		return null;
	}

	/**
	 * Any other value, including null, maps to DAYS.
	 */
	public static ChronoUnit timeUnitToChronoUnit(TimeUnit timeUnit) {
		return timeUnit == TimeUnit.MONTH ? ChronoUnit.MONTHS :
			timeUnit == TimeUnit.WEEK ? ChronoUnit.WEEKS : 
			timeUnit == TimeUnit.HOUR ? ChronoUnit.HOURS : ChronoUnit.DAYS;
	}

}

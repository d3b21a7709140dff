/*
 * Holds the current scenario in one writable observable and derives from it a detail list for each
 * scenario collection, so anything bound to these lists follows whichever scenario is set. A new
 * scenario arrives through the NEW_SCENARIO event topic or through setScenario. setScenario
 * detaches the old scenario, disposes and rebuilds the change managers, and runs the registered
 * before and after actions around the switch. The managers watch the group, link and location
 * lists and republish additions, removals and element state changes on named event-broker topics.
 * While performance mode is on, no managers are built for the next scenario set.
 */
package com.quanotec.supplychaintwin.application.utils;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.supplychaintwin.datamodel.AbstractLink;
import com.quanotec.supplychaintwin.datamodel.AbstractLocation;
import com.quanotec.supplychaintwin.datamodel.AbstractProduct;
import com.quanotec.supplychaintwin.datamodel.CapacityUnit;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.LinkGroup;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationGroup;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentRule;
import com.quanotec.supplychaintwin.datamodel.SourcingRule;
import com.quanotec.supplychaintwin.datamodel.StorageArea;
import com.quanotec.supplychaintwin.datamodel.TransportationCostRecord;
import com.quanotec.utils.Pair;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EStructuralFeature;

@Singleton
@Creatable
public class DataBindings {
	/**
	 * Used both to receive scenario and performance-mode events and to publish the change-manager
	 * topics.
	 */
	@Inject
	protected IEventBroker eventBroker;
	/**
	 * Supplies the scenario at startup and again on each NEW_SCENARIO event.
	 */
	@Inject
	protected AppData dataSource;

	/**
	 * Master value for every list below: setting it re-targets them all at once, and setting null
	 * leaves them empty.
	 */
	public IObservableValue<Scenario> scenarioObservable = new WritableValue<Scenario>();

	/**
	 * observeDetail makes the list track the SCENARIO__LOCATIONS feature of whatever scenario the
	 * master currently holds.
	 */
	public IObservableList<Location> locationsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__LOCATIONS).observeDetail(scenarioObservable);
	public IObservableList<LocationGroup> locationGroupsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__LOCATION_GROUPS).observeDetail(scenarioObservable);
	public IObservableList<Link> linksObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__LINKS).observeDetail(scenarioObservable);
	public IObservableList<LinkGroup> linkGroupsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__LINK_GROUPS).observeDetail(scenarioObservable);
	public IObservableList<Product> productsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__PRODUCTS).observeDetail(scenarioObservable);
	public IObservableList<ProductGroup> productGroupsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__PRODUCT_GROUPS).observeDetail(scenarioObservable);
	public IObservableList<TransportationCostRecord> transportationCostRecordsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__TRANSPORTATION_COST_RECORDS)
			.observeDetail(scenarioObservable);

	/**
	 * multiList concatenates the two features in array order, so 3 products and 2 product groups
	 * give a 5-element list with the products first.
	 */
	public IObservableList<AbstractProduct> abstractProductsObservable = EMFProperties
			.multiList(new EStructuralFeature[] { DatamodelPackage.Literals.SCENARIO__PRODUCTS, DatamodelPackage.Literals.SCENARIO__PRODUCT_GROUPS }).observeDetail(scenarioObservable);
	public IObservableList<AbstractLink> abstractLinksObservable = EMFProperties
			.multiList(new EStructuralFeature[] { DatamodelPackage.Literals.SCENARIO__LINKS, DatamodelPackage.Literals.SCENARIO__LINK_GROUPS }).observeDetail(scenarioObservable);
	public IObservableList<AbstractLocation> abstractLocationsObservable = EMFProperties
			.multiList(new EStructuralFeature[] { DatamodelPackage.Literals.SCENARIO__LOCATIONS, DatamodelPackage.Literals.SCENARIO__LOCATION_GROUPS }).observeDetail(scenarioObservable);

	public IObservableList<CapacityUnit> capacityUnitsObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__CAPACITY_UNITS).observeDetail(scenarioObservable);
	public IObservableList<ProcessingCenter> processingCentersObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__PROCESSING_CENTERS).observeDetail(scenarioObservable);
	public IObservableList<SourcingRule> sourcingRulesObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__SOURCING_RULES).observeDetail(scenarioObservable);
	public IObservableList<ShipmentRule> shipmentRulesObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__SHIPMENT_RULES).observeDetail(scenarioObservable);
	public IObservableList<StorageArea> storagesAres = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__STORAGE_AREAS).observeDetail(scenarioObservable);

	/**
	 * Managers attached to the current scenario's lists, disposed and emptied on every scenario
	 * change.
	 */
	private List<ListContentsChangeManager<?>> lcmList = new ArrayList<>();

	/**
	 * Read only inside setScenario, so a toggle takes effect at the next scenario change, not for
	 * managers already built.
	 */
	private boolean performanceMode = false;

	@PostConstruct
	public void postConstruct() {
		// Ignores the event payload and re-reads the scenario from the data source.
		eventBroker.subscribe("NEW_SCENARIO", e -> setScenario(dataSource.getScenario()));
		// The payload is cast to Boolean and unboxed into a primitive, so a missing or non-Boolean
		// value throws here.
		eventBroker.subscribe("PERFORMANCE_MODE_CHANGE", e -> performanceMode = (Boolean) e.getProperty(IEventBroker.DATA));
		// Applies the scenario already loaded before any event, after injection has filled both
		// fields.
		setScenario(dataSource.getScenario());
	}

	/**
	 * Builds five managers: three for groups that watch the name and the child list, and two for
	 * links and locations that watch the listed element features.
	 */
	private void createListsContentManager() {
		lcmList.add(createGroupListContentsManager(linkGroupsObservable, DatamodelPackage.Literals.LINK_GROUP__LINKS, "LCM_LINK_GROUP_CHANGE_LINK_LIST", "LCM_LINK_GROUP_CHANGE_STATE"));
		lcmList.add(createGroupListContentsManager(productGroupsObservable, DatamodelPackage.Literals.PRODUCT_GROUP__PRODUCTS, "LCM_PRODUCT_GROUP_CHANGE_PRODUCT_LIST",
				"LCM_PRODUCT_GROUP_CHANGE_STATE"));
		lcmList.add(createGroupListContentsManager(locationGroupsObservable, DatamodelPackage.Literals.LOCATION_GROUP__LOCATIONS, "LCM_LOCATION_GROUP_CHANGE_LOCATION_LIST",
				"LCM_LOCATION_GROUP_CHANGE_STATE"));

		lcmList.add(createListContentsManager(linksObservable, "LCM_LINK_CHANGE_LIST", "LCM_LINK_CHANGE_STATE", DatamodelPackage.Literals.LINK__SOURCE_LOCATION,
				DatamodelPackage.Literals.LINK__MODE, DatamodelPackage.Literals.LINK__DEST_LOCATION));

		lcmList.add(createListContentsManager(locationsObservable, "LCM_LOCATION_CHANGE_LIST", "LCM_LOCATION_CHANGE_STATE", DatamodelPackage.Literals.LOCATION__LONGITUDE,
				DatamodelPackage.Literals.LOCATION__LATITUDE, DatamodelPackage.Literals.LOCATION__TYPE, DatamodelPackage.Literals.LOCATION__COUNTRY));

	}

	/**
	 * Disposing before clearing detaches each manager's listeners, so no events are published for
	 * the old scenario's objects.
	 */
	private void clearListsContentManager() {
		lcmList.forEach(list -> list.dispose());
		lcmList.clear();
	}

	/**
	 * Publishes list changes as a Pair of (additions, removals) on topicChangeList, and an
	 * element's feature change as that element on topicChangeState; initialize runs only after
	 * both listeners are registered.
	 */
	private <T> ListContentsChangeManager<T> createListContentsManager(IObservableList<T> listObservable, String topicChangeList, String topicChangeState,
			EStructuralFeature... eStructuralFeatures) {
		return new ListContentsChangeManager<>(listObservable).addStructuralFeatures(eStructuralFeatures)
				.addListContentsChangeListener(event -> {
					Pair<List<T>, List<T>> pair = new Pair<>(event.getAdditions(), event.getRemovals());
					eventBroker.send(topicChangeList, pair);
				})
				.addListContentStateChangeListener(event -> eventBroker.send(topicChangeState, event.getObservable().getValue()))
				.initialize();
	}

	/**
	 * For groups, a change inside a group's child list is published on topicChangeChildList as a
	 * Pair of (changed children, owning group), while a name or child-list change on the group
	 * itself goes to topicChangeState.
	 */
	private <T> ListContentsChangeManager<T> createGroupListContentsManager(IObservableList<T> groupsObservable, EStructuralFeature childList, String topicChangeChildList,
			String topicChangeState) {
		return new ListContentsChangeManager<>(groupsObservable).addStructuralFeatures(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME)
				.addStructuralFeature(childList)
				.addChildListContentsChangeListeners(event -> {
					// Additions and removals are merged into one list, additions first, so 2 added
					// and 1 removed give 3 entries and receivers cannot tell them apart from this
					// list alone.
					List<Object> locationsChange = new ArrayList<>();
					locationsChange.addAll(event.getAdditions());
					locationsChange.addAll(event.getRemovals());
					Pair<List<Object>, T> pair = new Pair<>(locationsChange, event.getObservable().getValue());
					eventBroker.send(topicChangeChildList, pair);
				})
				.addListContentStateChangeListener(event -> eventBroker.send(topicChangeState, event.getObservable().getValue()))
				.initialize();
	}

	/**
	 * Actions run in registration order on every setScenario; nothing removes them.
	 */
	private List<Runnable> beforeScenarioChangeListeners = new ArrayList<>();
	private List<Runnable> afterScenarioChangeListeners = new ArrayList<>();

	/** Registers an action run before a new scenario is set. @param action runnable */
	public void addBeforeScenarioChangeListener(Runnable action) {
		beforeScenarioChangeListeners.add(action);
	}

	/** Registers an action run after a new scenario is set. @param action runnable */
	public void addAfterScenarioChangeListener(Runnable action) {
		afterScenarioChangeListeners.add(action);
	}

	/**
	 * Clears the master first so the bound lists empty while the old managers are disposed, and
	 * runs the before-actions while no scenario is set. New managers are built before the new
	 * value is set, so they are already attached when the detail lists fill. The after-actions
	 * then see the new scenario.
	 */
	public void setScenario(Scenario scenario) {
		scenarioObservable.setValue(null);
		clearListsContentManager();
		beforeScenarioChangeListeners.forEach(r -> r.run());
		// In performance mode, the scenario is shown without any change-manager events.
		if (!performanceMode)
			createListsContentManager();
		scenarioObservable.setValue(scenario);
		afterScenarioChangeListeners.forEach(r -> r.run());
	}

}

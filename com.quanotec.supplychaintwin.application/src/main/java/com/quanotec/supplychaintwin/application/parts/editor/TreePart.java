/*
 * Shows the loaded scenario as a tree of elements under a toolbar with validate and
 * perspective-switch commands, and keeps that tree in step with the model. postConstruct collects
 * the scenario features to watch, builds list observables that follow currentScenarioObservable,
 * and hands ToolBarComposite the toolbar and content builders. initContents creates the viewer,
 * subscribes to message topics and loads the current scenario through onNewFileLoaded, which
 * rebuilds the root list and swaps the observed scenario. A change in a watched list, or an UPDATE
 * or location message, calls refresh unless updateRestriction is set, and tree selections are
 * posted as messages for other parts.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import com.quanotec.desktop.binding.ListContentsChangeManager;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.IAppInfo;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElement;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementScenario;
import com.quanotec.supplychaintwin.application.parts.editor.treeelements.TreeElementType;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.application.utils.EditorTreeLabelProvider;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.MainWindowTitleUpdater;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.application.utils.validation.IValidationHandler;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.databinding.viewers.ObservableListTreeContentProvider;
import org.eclipse.jface.databinding.viewers.TreeStructureAdvisor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The type parameter lets subclasses fill the tree with their own TreeElement kinds; the root
 * list, the content provider and the unchecked casts in findTreeItem and getTreeElementScenario
 * all assume elements of type E.
 */
public class TreePart<E extends TreeElement<?>> {

	/**
	 * Injected before postConstruct runs, so they can be used in postConstruct and in everything
	 * it reaches.
	 */
	@Inject	protected AppData appData;
	@Inject protected AppStatePerspective appStatePerspective;
	@Inject protected MessageManager messageManager;
	@Inject protected IEventBroker eventBroker;
	@Inject protected DataBindings dataBindings;
	@Inject protected MApplication app;
	@Inject protected EPartService partService;
	@Inject protected EModelService modelService;
	@Inject protected IAppInfo appInfo;
	@Inject protected Shell shell;
	@Inject protected IScenarioCheckerFactory scenarioCheckerFactory;
	@Inject protected MPart part;
	
	@Inject
	private IValidationHandler validationHandler;  
	
	/**
	 * Kept as fields so onNewFileLoaded can enable them once a scenario exists; both start
	 * disabled in addItemsToToolbar.
	 */
	private ToolItem simulationPerspectiveItem;
	private ToolItem ruleComparisonPerspectiveItem;
	
	//Current scenario; the detail observables of its features follow this value
	private IObservableValue<Scenario> currentScenarioObservable = new WritableValue<>();
	//The TreeElements which describe top-tree category of TreeElements (refresh() iterates over them).
	private IObservableList<E> rootTreeElementsObservable = new WritableList<>();

	private ObservableListTreeContentProvider<E> contentProvider;
	private TreeViewer treeViewer;
	/**
	 * Filled by initializeDependentScenarioListFields before initDependentObservables reads it;
	 * each entry gets its own list observable that refreshes the tree.
	 */
	private List<EStructuralFeature> dependentScenarioListFields = new ArrayList<>();
	
	// If true then refresh will not execute.
	private boolean updateRestriction;

	/**
	 * Used to reach the application model when the main window title is updated.
	 */
	@Inject protected IWorkbench workbench;
	
	/**
	 *  Refreshes the tree starting from its root elements.
	 */
	private final void refresh() {
		// While the flag is set the call returns at once; the skipped refresh is not queued, so
		// another refresh has to run after the flag is cleared.
		if (updateRestriction) return;
		// Covers calls that arrive before initContents has built the viewer or after its tree was
		// disposed, since listeners and message handlers can still fire then.
		if (treeViewer != null && !treeViewer.getTree().isDisposed()) {
			//для обновления нужно пройтись только по каждому дочернему элементу в root_elements и обновить через treeviewer refresh,
			//далее дети будут автоматически обновлены
			for (E o : rootTreeElementsObservable) {
				// Refreshing a root makes the viewer walk that element's subtree, so root-level
				// calls are enough.
				treeViewer.refresh(o);
			}
		}
	}
	
	/**
	 * Expands the tree and selects the first item of the given type.
	 * @param treeElementType type of the item to select
	 */
	private void viewItem(TreeElementType treeElementType) {
		// Expanding first makes the viewer create TreeItems at every level, which findTreeItem
		// needs because it walks widget items, not the model.
		treeViewer.expandAll();
		//recursively find treeElementType in TreeElement.TreeElementType and select it (select in Tree)
		TreeItem treeItem = findTreeItem(treeElementType, treeViewer.getTree().getItems());
		if (treeItem != null) {
			// Selecting programmatically does not raise the tree's selection listener, so the
			// messages it would send are posted here instead.
			treeViewer.setSelection(new StructuredSelection(treeItem.getData()));
			//post selected tree item of chosen tree element type
			messageManager.post("TREE_ELEMENT_TYPE_SELECTED_EVENT", treeElementType);
			//(un)lock customers context menu of Map part by customer tree element type
			messageManager.post("MAP_PART_CUSTOMERS_CONTEXT_MENU", treeElementType == TreeElementType.CUSTOMERS ? true : false);
		}
	}

	/**
	 * Depth-first pre-order search in which each item is tested before its children and the first
	 * match wins. For roots [Scenario[Locations, Customers]] and CUSTOMERS it checks Scenario,
	 * then Locations, then Customers and returns that item. Returns null when nothing matches or
	 * the array is empty.
	 */
	private TreeItem findTreeItem(TreeElementType treeElement, TreeItem[] treeItems) {
		//recursively finds in treeItems as tree item corresponding to treeElement argument
		TreeItem res = null;
		for (TreeItem treeItem : treeItems) {
			// Every item's data is assumed to be an E; other data would fail the cast.
			E data = (E) treeItem.getData();
			if (data.getTreeElementType() == treeElement) {
				res = treeItem;
				break;
			}
			// Only a non-null result from a subtree ends the loop; otherwise the search moves on
			// to the next sibling.
			res = findTreeItem(treeElement, treeItem.getItems());
			if (res !=null)
				break;
		}
		return res;
	}
	
    @PostConstruct
    public void postConstruct(Composite parent) {
    	// The handler fields are the same instances initContents subscribes, so these calls remove
    	// exactly those subscriptions once the composite is disposed.
    	parent.addDisposeListener(l -> {
    		messageManager.unsubscribe(onNewFileLoadedHandler);
    		messageManager.unsubscribe(viewItemHandler);
    		messageManager.unsubscribe(updateRestrictionHandler);
    		messageManager.unsubscribe(refreshHandler);
    	});
    	// Must precede initDependentObservables, which iterates this list; in the other order no
    	// list listeners would be created.
    	initializeDependentScenarioListFields(dependentScenarioListFields);
    	initDependentObservables();
    	initAdditionalObservables(); //observes location and product changes in product-location record lists
    	
    	// initContents, passed here as the content builder, also triggers the first scenario load.
    	new ToolBarComposite(parent, this::initializeToolBar, this::initContents);
    }
    
	private void initializeToolBar(final Composite parent) {
		final ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		addItemsToToolbar(toolBar);
	}
    
    /**
     * Protected so subclasses can change the toolbar; the two stored items must still be created,
     * because onNewFileLoaded dereferences them.
     */
    protected void addItemsToToolbar(ToolBar toolBar) {
		// Validates whatever scenario appData holds at click time, not one captured when the
		// toolbar was built.
		ToolbarUtils.addCommandItem(
				toolBar,
				IconsMapping.VALIDATE,
				Messages.messages().CHECK,
                () -> validationHandler.validate(messageManager, appData.getScenario(), scenarioCheckerFactory, true)
		).setText(Messages.messages().CHECK);
		
		simulationPerspectiveItem = ToolbarUtils.addCommandItem(
				toolBar,
                IconsMapping.getImage("/icons/simulation.png"),
				Messages.messages().SIMULATE,
                () -> appStatePerspective.switchPerspective(Perspective.SIMULATION, shell)
        );
		simulationPerspectiveItem.setText(Messages.messages().SIMULATE);
    	//disabled until a scenario is loaded
		simulationPerspectiveItem.setEnabled(false);
		
		// Unlike the simulation and rule comparison items, this one is enabled from the start.
		ToolbarUtils.addCommandItem(
				toolBar,
                IconsMapping.getImage("/icons/scenario_analysis.png"),
				Messages.messages().COMPARE_SCENARIOS,
                () -> appStatePerspective.switchPerspective(Perspective.SCENARIO_COMPARISON, shell)
		).setText(Messages.messages().COMPARE_SCENARIOS);
		
		ruleComparisonPerspectiveItem = ToolbarUtils.addCommandItem(
        	toolBar,
            IconsMapping.getImage("/icons/ruleSet.png"),
        	Messages.messages().COMPARE_RULES,
            () -> appStatePerspective.switchPerspective(Perspective.RULE_COMPARISON, shell)
		);
		ruleComparisonPerspectiveItem.setText(Messages.messages().COMPARE_RULES);
    	// Stays disabled until onNewFileLoaded finds a scenario.
    	ruleComparisonPerspectiveItem.setEnabled(false);
	}	
	
	//======================= eventHandlers
	private Consumer<Scenario> onNewFileLoadedHandler = e -> onNewFileLoaded();
	/** Updates the part (view the item of specific type in the tree of the part)
	 * */
	private Consumer<TreeElementType> viewItemHandler = e -> viewItem(e);
	/**
	 * The payload of UPDATE_RESTRICTION sets the flag that refresh checks: true suspends
	 * refreshes, false allows them again.
	 */
	private Consumer<Boolean> updateRestrictionHandler = e -> updateRestriction = e;
	/**
	 * Ignores its payload, which is why one handler serves UPDATE and both location-change topics.
	 */
	private Consumer<?> refreshHandler = e -> refresh();
	//===========================
	
	private void initContents(final Composite parent) {
		parent.setLayout(new FillLayout(SWT.HORIZONTAL));
		initializeTreeViewer(parent);
        // The root list is the viewer input; the content provider returns it as the first level of
        // children.
        treeViewer.setInput(rootTreeElementsObservable);
		treeViewer.getTree().setMenu(new MenuManager().createContextMenu(treeViewer.getTree()));
		
		//For components to respond for changes in scenario (that are got from messageManager) they are subscribed to it.
		messageManager.subscribe("NEW_SCENARIO", onNewFileLoadedHandler);
		messageManager.subscribe("CHANGE_SELECTED_TREE_ELEMENT_TYPE_REQUEST", viewItemHandler);
		messageManager.subscribe("UPDATE_RESTRICTION", updateRestrictionHandler);
		messageManager.subscribe("UPDATE", refreshHandler);

		//show the scenario that may already be loaded
		onNewFileLoaded();
    	
    	//refresh the tree on location changes
    	messageManager.subscribe("LCM_LOCATION_CHANGE_STATE",  refreshHandler);
    	messageManager.subscribe("LCM_LOCATION_CHANGE_LIST",  refreshHandler);
    	// Called after the first load has already set currentScenarioObservable, so its listeners
    	// miss that change; the method therefore sets the title once itself.
    	createLabelMainWindow();
	}
	
	private void initializeTreeViewer(final Composite parent) {
		// Disposes the content provider together with the viewer's tree; an exception there is
		// printed and not rethrown.
		treeViewer = new TreeViewer(parent, SWT.BORDER | SWT.MULTI) {
			
			@Override
			protected void handleDispose(DisposeEvent event) {
				try {
					contentProvider.dispose();
				} catch (Exception e) {
					System.out.println("contentTreeProvider exception");
				}
			}
		};
		//элементом информации дерева может быть как list элементов, так и элемент дерева TreeElement (имеющий children в виде IObservableList)
		contentProvider = new ObservableListTreeContentProvider(
			target -> {
				// Gives each node its children: the root list passed as input is returned as-is,
				// and any other element must be a TreeElement whose child list is used.
				if (target instanceof IObservableList)
					return (IObservableList)target;
				else 
					return ((TreeElement) target).getChildElements();
			},

			new TreeStructureAdvisor<Object>() {
				// Both overrides only delegate to the base advisor, so its default answers apply.
				@Override
				public Object getParent(Object element) {
					return super.getParent(element);
				}            	
		        @Override
		        public Boolean hasChildren(Object element) {
		        	return super.hasChildren(element);
		        	}
				});
		
		
		treeViewer.setLabelProvider(new EditorTreeLabelProvider<>());
		// Turns each selection into messages: the selected element type, a cleared selected
		// object, the data for the property part and the lock state of the Map part's customers
		// context menu.
		treeViewer.getTree().addSelectionListener(SelectionListener.widgetSelectedAdapter(selectionEvent -> {
			final Object object = treeViewer.getStructuredSelection().getFirstElement();
			// Null means an empty selection; since null fails the instanceof test below, only
			// these two posts are sent.
			if (object == null) {
				//nothing is selected
				messageManager.post("TREE_ELEMENT_TYPE_SELECTED_EVENT", TreeElementType.NONE);
				//(un)lock customers context menu of Map part by customer tree element type
				messageManager.post("MAP_PART_CUSTOMERS_CONTEXT_MENU", false);
				
			}
			
			if (object instanceof TreeElement) {
				TreeElement element = (TreeElement) object;
				TreeElementType treeElementType = element.getTreeElementType();
				
				//post selected tree item of chosen tree element type
				messageManager.post("TREE_ELEMENT_TYPE_SELECTED_EVENT", treeElementType);
				// Every tree selection clears the selected object, whatever the element type.
				messageManager.post("CHANGE_SELECTED_OBJECT", null);
				//to update data of propertyPart
				if (treeElementType == TreeElementType.SCENARIO)
					messageManager.post("PROPERTY_SELECTION_CHANGED", element.getEObject());
				// reset selected object
				else 
					messageManager.post("PROPERTY_SELECTION_CHANGED", null);
				//(un)lock customers context menu of Map part by customer tree element type
				if (((TreeElement) object).getTreeElementType() == TreeElementType.CUSTOMERS)
					messageManager.post("MAP_PART_CUSTOMERS_CONTEXT_MENU", true);
				else 
					messageManager.post("MAP_PART_CUSTOMERS_CONTEXT_MENU", false);
				}
		}));
		// The content provider is set here, before initContents calls setInput, as JFace viewers
		// require.
		treeViewer.setContentProvider(contentProvider);
	}

	/**
	 * Keeps the main window title in line with the scenario's name, begin date and end date.
	 */
	protected void createLabelMainWindow() {
		//Подписки на изменение свойств объекта Scenario (select на наблюдение)
		final IValueChangeListener<Scenario> modelChangeListener = new IValueChangeListener<Scenario>() {
			@Override
			public void handleValueChange(final ValueChangeEvent<? extends Scenario> event) {
				MainWindowTitleUpdater.updateMainWindowTitle(TreePart.this.workbench.getApplication(), appData, appStatePerspective, appInfo);
			}
		};

		// observeDetail follows whatever scenario currentScenarioObservable holds, so both a
		// replaced scenario and edits to this attribute reach the listener.
		IObservableValue<Scenario> detailedValue1 = EMFProperties.value(DatamodelPackage.Literals.SCENARIO__NAME)
		                                                         .observeDetail(currentScenarioObservable);
		detailedValue1.addValueChangeListener(modelChangeListener);
		
		IObservableValue<Scenario> detailedValue2 = EMFProperties.value(DatamodelPackage.Literals.SCENARIO__BEGIN_DATE)
		                                                         .observeDetail(currentScenarioObservable);
		detailedValue2.addValueChangeListener(modelChangeListener);
		
		IObservableValue<Scenario> detailedValue3 = EMFProperties.value(DatamodelPackage.Literals.SCENARIO__END_DATE)
		                                                         .observeDetail(currentScenarioObservable);
		detailedValue3.addValueChangeListener(modelChangeListener);
		
		MainWindowTitleUpdater.updateMainWindowTitle(workbench.getApplication(), appData, appStatePerspective, appInfo);
	}
	
	/**
	 * Rebuilds the tree for the current scenario and replaces the scenario reference observed by the dependent observables.
	 */
	private void onNewFileLoaded() {
		// Clearing the roots drops the old scenario's tree before the new one is added.
		rootTreeElementsObservable.clear();

		// Resets the text and images of all items, including nested ones, so no stale labels
		// remain.
		treeViewer.getTree().clearAll(true);
		refresh();
		Scenario scenario = appData.getScenario();
		// With no scenario the tree stays empty and the toolbar items keep whatever enabled state
		// they had.
		if (scenario!=null) {
			rootTreeElementsObservable.add(getTreeElementScenario(scenario));
			treeViewer.expandAll();
			// Selects the scenario node and posts its type, so other parts start from the
			// scenario.
			viewItem(TreeElementType.SCENARIO);
			messageManager.post("PROPERTY_SELECTION_CHANGED", scenario);
			simulationPerspectiveItem.setEnabled(true);
			ruleComparisonPerspectiveItem.setEnabled(true);
		}
		// Update already existing dependentScenario observables of scenario. These observables will
		// listen to a new scenario value in received event.
		boolean currentUpdateRestriction = updateRestriction;
		// With the flag set, each refresh triggered by the dependent list observables during the
		// swap returns early, so the tree is refreshed once at the end rather than once per list.
		// The old value is saved and restored so an outer restriction stays in force.
		updateRestriction = true;
		// Setting null first forces a real value change even when the same scenario object is
		// loaded again, so the detail observables rebind and the title listeners fire.
		currentScenarioObservable.setValue(null);
		currentScenarioObservable.setValue(scenario);
		updateRestriction = currentUpdateRestriction;
		// Runs after the old flag is restored, so it is still skipped if a restriction was already
		// active.
		refresh();
	}
	
	/**
	 * Subclasses override this to supply their own root element; here the cast to E is unchecked.
	 */
	protected E getTreeElementScenario(Scenario scenario) {
		return (E) new TreeElementScenario<>(scenario);
	}

	/**
	 * These lists keep the detail observables and change managers referenced for the life of the
	 * part.
	 */
	private List<IObservableList<?>> dependentObservables = new ArrayList<IObservableList<?>>(); 
	private List<ListContentsChangeManager<?>> dependentListContentManagerObservables = new ArrayList<>();

	/**
	 * Initializes change event listeners on all features of scenario that triggers
	 * refresh.
	 */
	private void initDependentObservables() {
		// Each feature becomes a list observable on the current scenario's value of that feature;
		// a change to any of them refreshes the whole tree from its roots.
		for (EStructuralFeature structuralFeature : dependentScenarioListFields) {
			IObservableList observableList = EMFProperties.list(structuralFeature).observeDetail(currentScenarioObservable);
			dependentObservables.add(observableList);
			//refresh the tree when the list changes
			observableList.addListChangeListener(e -> {
				refresh();
			});
		}
	}

	//=========================================================================	
	private void initAdditionalObservables() {
		List<EStructuralFeature> list = getListDependensiesForProdLocsLabel();
		list.forEach(reference -> {
			IObservableList<EObject> listObservable = EMFProperties.list(reference).observeDetail(currentScenarioObservable);
			// Each manager watches one record list together with the record location and product
			// features, and refreshes the tree when its listener is called.
			ListContentsChangeManager<EObject> lcm = new ListContentsChangeManager<>(listObservable)
	    			.addStructuralFeatures(new EStructuralFeature[]{DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_LOCATION})
	    			.addStructuralFeatures(new EStructuralFeature[]{DatamodelPackage.Literals.ABSTRACT_PRODUCT_LOCATION_RECORD__ABSTRACT_PRODUCT})
	    			.addListContentStateChangeListener(l -> {
	    				refresh();
	    			})
	    			.initialize();
	    	dependentListContentManagerObservables.add(lcm);
		});	
	}
	
	/**
	 * All six features also appear in initializeDependentScenarioListFields, so a change to one of
	 * these lists reaches refresh through both observers.
	 */
	private List<EStructuralFeature> getListDependensiesForProdLocsLabel() {
		final List<EStructuralFeature> list = new ArrayList<>();
		list.add(DatamodelPackage.Literals.SCENARIO__SELLING_PRICE_RECORDS);
		list.add(DatamodelPackage.Literals.SCENARIO__PURCHASE_PRICE_RECORDS);		
		list.add(DatamodelPackage.Literals.SCENARIO__INVENTORY_COST_RECORDS);						
		list.add(DatamodelPackage.Literals.SCENARIO__PRODUCT_LOCATION_COSTS_RECORDS);
		list.add(DatamodelPackage.Literals.SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS);
		list.add(DatamodelPackage.Literals.SCENARIO__PRODUCTION_PARAMETERS_RECORDS);
		return list;
	}	
	//=========================================================================
	
    
	/**
	 * Initializes set with list of dependent scenario fields. 
	 */
	protected void initializeDependentScenarioListFields(List<EStructuralFeature> list) {
			// Subclasses may override this to change the watched features; the list passed in is
			// dependentScenarioListFields, read once by initDependentObservables during
			// postConstruct.
			list.add(DatamodelPackage.Literals.SCENARIO__LOCATIONS);
			list.add(DatamodelPackage.Literals.SCENARIO__LOCATION_GROUPS);
			list.add(DatamodelPackage.Literals.SCENARIO__PRODUCT_GROUPS);
			list.add(DatamodelPackage.Literals.SCENARIO__LINK_GROUPS);
			list.add(DatamodelPackage.Literals.SCENARIO__PRODUCTS);
			list.add(DatamodelPackage.Literals.SCENARIO__LINKS);
			list.add(DatamodelPackage.Literals.SCENARIO__ACTUAL_INVENTORY_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__INITIAL_INVENTORY_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__INITIAL_STOCK_IN_TRANSIT_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__PRODUCT_LOCATION_COSTS_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__DEMAND_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__PRELIMINARY_KNOWN_DEMAND_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__DEMAND_FORECAST_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__DEMAND_PROPERTIES_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__SELLING_PRICE_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__PRODUCTION_PARAMETERS_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__BOM_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__INVENTORY_COST_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__TRANSPORTATION_COST_RECORDS);
			
			// Order within the list has no effect, since each entry only gets its own independent
			// refresh listener.
			list.add(DatamodelPackage.Literals.SCENARIO__RULES);
			list.add(DatamodelPackage.Literals.SCENARIO__DEMAND_LOADING_RULE_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__FORECAST_LOADING_RULE_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__CAPACITY_UNITS);
			
			list.add(DatamodelPackage.Literals.SCENARIO__BEGIN_DATE);
			list.add(DatamodelPackage.Literals.SCENARIO__END_DATE);
			list.add(DatamodelPackage.Literals.SCENARIO__PURCHASE_PRICE_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__SALES_AT_RISK_CALCULATION_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__PROCESSING_CENTERS);
			list.add(DatamodelPackage.Literals.SCENARIO__DELIVERY_CAPACITY_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__SOURCING_PRIORITY_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__SUPPLIER_PRODUCT_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__LINK_CAPACITY_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__STATISTICS_COLLECTION_RULE_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__INVENTORY_ADJUSTMENT_RECORDS);
			list.add(DatamodelPackage.Literals.SCENARIO__SOURCING_RULES);
			list.add(DatamodelPackage.Literals.SCENARIO__SHIPMENT_RULES);
			list.add(DatamodelPackage.Literals.SCENARIO__STORAGE_AREAS);
			
	}
}

/*
 * Property panel for the supply chain editor. registerPages fills it with rule, scenario and
 * rule-block pages, and postConstruct preselects the current scenario from the injected AppData.
 * The overrides decide which selections show the part and how they are titled. Labelled-field
 * support is turned off by clearing the labelled value and returning no labelled feature, and
 * preDestroy drops the inherited event subscriptions.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import static com.quanotec.supplychaintwin.common.localization.Messages.messages;

import com.quanotec.supplychaintwin.application.parts.editor.pages.AbstractRulePage.PageType;
import com.quanotec.supplychaintwin.application.parts.editor.pages.ConsumptionTOCPropertyPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.CrossDockRulePage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.DDMRPPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.MTOPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.MinMaxPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.PenetrationTOCPropertyPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.PenetrationTOCWithSmallTSLPropertyPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.ScenarioPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.ShipmentRuleBlockDeliveryFilterPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.ShipmentRuleBlockLinkFilterPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.ShipmentRuleBlockSortingPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.SourcingRuleBlockFilteringPage;
import com.quanotec.supplychaintwin.application.parts.editor.pages.SourcingRuleBlockSortingPage;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.ShipmentRuleBlock;
import com.quanotec.supplychaintwin.datamodel.SourcingRuleBlock;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.widgets.Composite;

public class PropertyPart extends com.quanotec.desktop.properties.PropertyPart {

	/**
	 * Shared application state, read only in postConstruct to find the scenario to show first.
	 */
	@Inject
	private AppData appData;
	
	@Override
	protected void registerPages() {
		// Every PageType gets the five inventory-rule pages under its tab name, so each new
		// PageType value adds five pages.
		for (PageType type : PageType.values()) {
			registerPage(new MinMaxPage(type), type.getTabName());
			registerPage(new DDMRPPage(type), type.getTabName());
			registerPage(new ConsumptionTOCPropertyPage(type), type.getTabName());
			registerPage(new PenetrationTOCWithSmallTSLPropertyPage(type), type.getTabName());
			registerPage(new PenetrationTOCPropertyPage(type), type.getTabName());
		}
		// MTO pages exist only for these four page types, unlike the rule pages above, which cover
		// every type.
		for (PageType type : List.of(PageType.EXECUTION, PageType.ADVANCED, PageType.ALL_PARAMETERS, PageType.TABLE_VIEW))
			registerPage(new MTOPage(type), type.getTabName());
		registerPage(new ScenarioPage(), messages().tab_general);
		registerPage(new SourcingRuleBlockFilteringPage(), messages().SOURCING_RULE_BLOCK_FILTERING);
		registerPage(new SourcingRuleBlockSortingPage(), messages().SOURCING_RULE_BLOCK_SORTING);
		registerPage(new CrossDockRulePage(), messages().column_description);
		registerPage(new ShipmentRuleBlockLinkFilterPage(), messages().SHIPMENT_RULE_BLOCK_LINK_FILTER);
		registerPage(new ShipmentRuleBlockSortingPage(), messages().SHIPMENT_RULE_BLOCK_SORTING);
		registerPage(new ShipmentRuleBlockDeliveryFilterPage(), messages().SHIPMENT_RULE_BLOCK_DELIVERY_FILTER);
	}

	@Override
	@PostConstruct
	public void postConstruct(Composite parent, MPart part) {
		// The inherited setup runs first. Then, if a scenario is loaded, it becomes the initial
		// selection.
		super.postConstruct(parent, part);
		if (appData.getScenario() != null)
			setSelection(appData.getScenario(), false);
	}
	
	@Override
	protected boolean isPartVisible() {
		// Only scenarios, inventory management rules, sourcing rule blocks and shipment rule
		// blocks show the part; any other object, including null, hides it.
		if (selectedObject instanceof Scenario || selectedObject instanceof InventoryManagementRule || selectedObject instanceof SourcingRuleBlock || selectedObject instanceof ShipmentRuleBlock)
			return true;
		else
			return false;
	}
	
	@Override
	protected void setLabeledSelectedObject(IObservableValue<EObject> labeledSelectedObject, Object object) {
		// Ignores the given object and always clears the labelled value, so nothing is shown as
		// labelled here.
		labeledSelectedObject.setValue(null);
	}

 
	/**
	 * Left empty, so a selection never changes the property perspective in this part.
	 */
	@Override
	protected void changePropertyPerspective(Object selectedObject) {
	}

	@Override
	protected EStructuralFeature getLabeledField() {
		// No feature serves as the label field, which matches the cleared labelled value above.
		return null;
	}

	@Override
	protected String getPropertyTypeTitle(Object selectedObject) {
		// A null selection gets an empty title and a Scenario gets its localized name. Anything
		// else falls back to the simple name of its runtime class.
		if (selectedObject == null)	
			return "";
		else if (selectedObject instanceof Scenario)
			return messages().obj_SCENARIO;
		else 
			return selectedObject.getClass().getSimpleName(); 
	}
	
	@Override
	protected boolean isAlternativeTitle() {
		return true;
	}

	@PreDestroy
	public void preDestroy() {
		// Both handlers are inherited subscriptions; removing them stops broker events from
		// reaching this part after disposal.
		eventBroker.unsubscribe(propertyPerspectiveChangedEventHandler);
		eventBroker.unsubscribe(propertySelectionChangedEventHandler);
	}

	@Override
	protected int getTabsWidth() {
		// The tab column width is derived from a base of 160 through the inherited relative-size
		// helper.
		return getRelativeSize(160);
	}

}

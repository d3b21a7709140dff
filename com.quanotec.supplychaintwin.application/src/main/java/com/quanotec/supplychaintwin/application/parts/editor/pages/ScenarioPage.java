/*
 * Builds the property page for a Scenario: its name, date range, rule and policy choices, selected
 * product and location, and lead-time settings. The constructor derives product and location lists
 * from the scenario held in the inherited observable. A change listener keeps a second location
 * list, without suppliers, in step with the full one. createControlsInternal then binds each form
 * section to a Scenario feature and feeds the product list and the filtered location list to the
 * two reference pickers. The page title is the scenario's name, and getUpdateListeners names that
 * same feature.
 */
package com.quanotec.supplychaintwin.application.parts.editor.pages;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.supplychaintwin.application.utils.ToStringConverters;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DemandInterpretation;
import com.quanotec.supplychaintwin.datamodel.DemandRejectionPolicy;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.NameableObject;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductLocationSimulationRuleType;
import com.quanotec.supplychaintwin.datamodel.QuotedLeadTimeCalculationRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.SupplierProductRuleType;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.databinding.FeaturePath;

public class ScenarioPage  extends AbstractPage<Scenario>{
	
	/**
	 * Products of the current scenario, following the inherited observable as a detail list so it
	 * switches when another scenario is shown; it backs both the product autocomplete and its
	 * selection dialog.
	 */
	private IObservableList<Product> productListObservable;
	/**
	 * Full location list of the current scenario; only the constructor's listener reads it, and no
	 * control is bound to it directly.
	 */
	private IObservableList<Location> locationListObservable;

    /**
     * Locations of the current scenario whose type is not SUPPLIER, kept in step with
     * locationListObservable; the location picker offers only these entries.
     */
    private WritableList<Location> filteredLocationsList;
	
	public ScenarioPage() {
		// The parent gets null, but the observable used on the next lines is inherited and must be
		// set by the parent constructor, since observeDetail needs it as its master right after
		// super returns.
		super(null);
		
		productListObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__PRODUCTS).observeDetail(observable);
		locationListObservable = EMFProperties.list(DatamodelPackage.Literals.SCENARIO__LOCATIONS).observeDetail(observable);
		filteredLocationsList = new WritableList<>();
		// Mirrors each diff instead of rebuilding the list. A non-supplier location that is added
		// gets appended, one that is removed is deleted by equals, and supplier entries are
		// skipped both ways. For example, adding one supplier and one other location to the
		// scenario adds only the other one here. The type is tested when the diff arrives, so each
		// entry reflects its location's type at that moment.
		locationListObservable.addListChangeListener(l->{
			for(ListDiffEntry<? extends Location> diff: l.diff.getDifferences()) {
				Location loc = diff.getElement();
				if(loc.getType()!=LocationType.SUPPLIER) {
					if(diff.isAddition())
						filteredLocationsList.add(loc);
					else
						filteredLocationsList.remove(loc);
				}
			}
		});			
		
	}

	@Override
	public boolean isVisible(Object selectedObject) {
		// False for null and for any selection that is not a Scenario.
		return selectedObject instanceof Scenario;
	}

	@Override
	protected String getNameClassObject() {
		return Messages.messages().object_scenario;
	}	

	@Override
	protected String getObjectDisplayName() {
		// Requires a scenario in the observable, because getName is called on its value without a
		// null check.
		return observable.getValue().getName();
	}
	
    @Override
    protected FeaturePath[] getUpdateListeners() {
        // Names the scenario name as the only feature path to watch, the same feature
        // getObjectDisplayName reads for the title.
        return new FeaturePath[] { FeaturePath
                .fromList(DatamodelPackage.Literals.SCENARIO__NAME) };
    }	

	@Override
	protected void createControlsInternal() {
	
		 // The name is validated by stringIsNotEmpty, so an empty name is rejected.
		 addStringSection(Messages.messages().obj_SCENARIO_col_NAME, DatamodelPackage.Literals.SCENARIO__NAME)
		 		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_SCENARIO_NAME)
		 		 .addTextbox(ValidationStrategies.stringIsNotEmpty());
		 // Begin and end dates share one setup: a textbox validated by localDate, a tooltip and a
		 // date-time editor button, each bound to its own Scenario feature.
		 addDateTimeSection(Messages.messages().obj_SCENARIO_col_BEGIN_DATE, DatamodelPackage.Literals.SCENARIO__BEGIN_DATE)
		 		 .addTextbox(ValidationStrategies.localDate())
		 		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_BEGIN_DATE)
		 		 .addLocalDateTimeEditorButton(true)
		 		 .setEnabled(true);
		 addDateTimeSection(Messages.messages().obj_SCENARIO_col_END_DATE, DatamodelPackage.Literals.SCENARIO__END_DATE)
		 		 .addTextbox(ValidationStrategies.localDate())
		 		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_END_DATE)
		 		 .addLocalDateTimeEditorButton(true)
		 		 .setEnabled(true);
		 // Enum sections put every constant from values() in the combobox and render each one
		 // through a ToStringConverters method; the supplier rule, demand interpretation,
		 // lead-time rule and rejection policy sections below repeat this pattern.
		 addEnumSection(Messages.messages().PRODUCT_LOCATION_SIMULATION_RULE, DatamodelPackage.Literals.SCENARIO__PRODUCT_LOCATION_SIMULATION_RULE_TYPE)
    		 .addCombobox(ProductLocationSimulationRuleType.values(),
             		ToStringConverters::getProductLocationSimulationRuleTypeStr)
    		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_PRODUCT_LOCATION_SIMULATION_RULE)
    		 .setEnabled(true);
		 // The product picker offers the scenario's products through name autocomplete and through
		 // a dialog with a single name column 150 wide. The clear button and
		 // setTextFieldCanBeEmpty let the selection stay unset.
		 addReferenceSection(Messages.messages().obj_SCENARIO_col_SELECTED_PRODUCT, DatamodelPackage.Literals.SCENARIO__SELECTED_PRODUCT)
		 		 .addAutoCompleteTextbox(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME,productListObservable)
		 		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_SELECTED_PRODUCT)
		 		 .addSelectionDialogButton(Messages.messages().A_PRODUCT, productListObservable, table -> {
							table.column(NameableObject::getName).name(Messages.messages().obj_ABSTRACT_PRODUCT_col_NAME).width(150);
						}).addClearButton()
						.setTextFieldCanBeEmpty(true);
		 
		 // Same setup as the product picker but fed by filteredLocationsList, so a supplier
		 // location is never offered as the selected location.
		 addReferenceSection(Messages.messages().obj_SCENARIO_col_SELECTED_LOCATION, DatamodelPackage.Literals.SCENARIO__SELECTED_LOCATION)
		 		 .addAutoCompleteTextbox(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME,filteredLocationsList)
		 		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_SELECTED_LOCATION)
		 		 .addSelectionDialogButton(Messages.messages().A_LOCATION, filteredLocationsList, table -> {
							table.column(NameableObject::getName).name(Messages.messages().obj_ABSTRACT_LOCATION_col_NAME).width(150);
						}).addClearButton()
						.setTextFieldCanBeEmpty(true);
    	addEnumSection(Messages.messages().SUPPLIER_PRODUCT_RULE_TYPE, DatamodelPackage.Literals.SCENARIO__SUPPLIER_PRODUCT_RULE_TYPE)
    		 .addCombobox(SupplierProductRuleType.values(),
             		ToStringConverters::getSupplierProductRuleTypeStr)
    		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_SUPPLIER_PRODUCT_RULE_TYPE)
    		 .setEnabled(true);
    	addEnumSection(Messages.messages().DEMAND_INTERPRETATION, DatamodelPackage.Literals.SCENARIO__DEMAND_INTERPRETATION)
			 .addCombobox(DemandInterpretation.values(),
	         		ToStringConverters::getDemandInterpretationStr)
			 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_DEMAND_INTERPRETATION)
			 .setEnabled(true);
    	addEnumSection(Messages.messages().QUOTED_LEAD_TIME_CALCULATION_RULE, DatamodelPackage.Literals.SCENARIO__QUOTED_LEAD_TIME_CALCULATION_RULE)
			 .addCombobox(QuotedLeadTimeCalculationRule.values(),
	         		ToStringConverters::getQuotedLeadTimeCalculationRuleStr)
			 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_QUOTED_LEAD_TIME_CALCULATION_RULE)
			 .setEnabled(true);
    	// Limited to 0.0 through 1.0 by doubleBetweenValues, so a value such as 0.95 passes while
    	// 95 fails.
    	addNumericSection(Messages.messages().ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE, DatamodelPackage.Literals.SCENARIO__ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE)
		 		 .addTextbox(ValidationStrategies.doubleBetweenValues(0.0,1.0))
		 		 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_ACTUAL_LEAD_TIME_DISTRIBUTION_PERCENTILE)
		 		 .setEnabled(true);
    	// The label is the horizon text, a comma and the localized days word;
    	// integerPositiveWithZero accepts 0 and rejects -1.
    	addNumericSection(Messages.messages().LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON + ", "+ Messages.messages().DAYS,
    			DatamodelPackage.Literals.SCENARIO__LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON)
			 .addTextbox(ValidationStrategies.integerPositiveWithZero())
			 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_LEAD_TIME_STATS_BACKWARD_LOOKING_HORIZON)
			 .setEnabled(true);
    	addEnumSection(Messages.messages().DEMAND_REJECTION, DatamodelPackage.Literals.SCENARIO__DEMAND_REJECTION_POLICY)
			 .addCombobox(DemandRejectionPolicy.values(),
	         		ToStringConverters::getDemandRejectionPolicyStr)
			 .addLabelTooltip(Messages.messages().tooltip_SCENARIO_DEMAND_REJECTION)
			 .setEnabled(true);
	}
	
}

/*
 * Builds the gravity-analysis parameters step: a new-DC count field, two checkboxes and two combo
 * boxes, stacked in a form layout by SWTHelper. Each editor starts from a fixed value supplied by
 * a lambda: 10 DCs, both checkboxes true, global supply and rule NONE. Each editor writes changes
 * to the shared StorageDataForGFAWizard through a setter lambda. The two nested enums provide the
 * combo items, and their localized names are the text the combos display. The page is marked
 * complete once built.
 */
package com.quanotec.supplychaintwin.application.wizards.greenfieldanalysis;

import com.quanotec.desktop.binding.ValidationStrategies;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.supplychaintwin.application.wizards.SWTHelper;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class GravityAnalysisParametersPage extends WizardPage {

    private Scenario scenario;
    private StorageDataForGFAWizard storageData;

    /**
     * Inventory rules offered for new DCs. Each constant stores its display text from Messages,
     * resolved once when the enum class is initialized; getName returns that text for the combo
     * label provider.
     */
    public static enum RuleType {
	NONE(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_NONE),
	PENETRATION_TOC(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_PENETRATION_TOC_RULE),
	PENETRATION_TOC_WITH_SMALL_TSL(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_PENETRATION_TOC_WITH_SMALL_TSL_RULE),
	CONSUMPTION_TOC(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_CONSUMPTION_TOC_RULE),
	DDMRP(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_DDMRP_RULE),
	MIN_MAX(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_MIN_MAX_RULE),
	MTO(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_MTO_RULE);
	
	private String name;
	private RuleType(String name) { this.name = name;}
	public String getName() { return name; }
	}
    
    /**
     * Choice of whether a new DC may serve customers in other countries or only in its own. These
     * constants are the items of the grouping-by-country combo and are displayed through getName.
     */
    public static enum GroupingDCType {
		CAN_SUPPLY_CUSTOMERS_IN_DIFFERENT(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_DC_GLOBAL_SUPPLY),
		CAN_NOT_SUPPLY_CUSTOMERS_IN_DIFFERENT(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_DC_SAME_COUNTRY_ONLY);
		
		private String name;
		private GroupingDCType(String name) { this.name = name;}
		public String getName() { return name; }
		}
    
    
    
    public GravityAnalysisParametersPage(Scenario scenario, StorageDataForGFAWizard storageData) {
        super(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_GFA_WIZARD);
        this.scenario = scenario;
        this.storageData = storageData;
        setTitle(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_GFA_WIZARD);
        setMessage(Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_GRAVITY_ANALYSIS_PARAMETERS, IMessageProvider.INFORMATION);
	}
    
    /**
     * Handed to every SWTHelper call on this page, so all its rows share one label list.
     */
    private List<Label> labels = new ArrayList<>();
    
    @Override
    public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(SWTHelper.createFormLayoutWithMargin());
		// This field is wider than the other editors. Its initial value is the constant 10, not a
		// value read from storageData, and validated input goes to setNumberOfNewDCs.
		SWTHelper.addTextEditor(GreenfieldAnalysisWizard.WIDTH_LABEL, 
				GreenfieldAnalysisWizard.WIDTH_TEXT + DisplayUtils.getRelativeSize(15), 
				new FormAttachment(100, 0),
				labels, 
				container, 
				Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_NUMBER_OF_NEW_DCS_TO_ADD + ":", 
				1,
				true,
				() -> 10,
				ValidationStrategies.integerPositiveWithZero(),
				value -> storageData.setNumberOfNewDCs(value),
				null);
		// Both checkboxes start checked from a constant true supplier rather than from
		// storageData.
		SWTHelper.addCheckboxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT,
				labels,
				container,
				Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_CREATE_THE_LINKS_FROM_DCS_TO_CUSTOMERS + ":",
				() -> true,
				value -> storageData.setCreateLinks(value));
		SWTHelper.addCheckboxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT,
				labels,
				container,
				Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_PLACE_NEW_DCS_IN_CITIES + ":",
				() -> true,
				value -> storageData.setPlaceNewDCInCities(value));
		// Items are all GroupingDCType constants, and the default is global supply; the chosen
		// constant itself is stored in storageData.
		SWTHelper.addComboBoxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT,
				new FormAttachment(100, 0), 
				labels,
				container, Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_GROUPING_BY_COUNTRY + ":",
				1,
				true,
				Arrays.asList(GroupingDCType.values()), 
				() -> GroupingDCType.CAN_SUPPLY_CUSTOMERS_IN_DIFFERENT, 
				value -> storageData.setGroupingDCType(value), 
				value -> value.getName());
		// Items are all RuleType constants, with NONE preselected.
		SWTHelper.addComboBoxEditor(GreenfieldAnalysisWizard.WIDTH_LABEL,
				GreenfieldAnalysisWizard.WIDTH_TEXT,
				new FormAttachment(100, 0), 
				labels,
				container, Messages.messages().GRAVITY_ANALYSIS_PARAMETERS_PAGE_INVENTORY_MANAGEMENT_RULES_IN_NEW_DCS + ":",
				1,
				true,
				Arrays.asList(RuleType.values()), 
				() -> RuleType.NONE, 
				value -> storageData.setRuleType(value), 
				value -> value.getName());
		
		setControl(container);
		setPageComplete(true);
    }
}

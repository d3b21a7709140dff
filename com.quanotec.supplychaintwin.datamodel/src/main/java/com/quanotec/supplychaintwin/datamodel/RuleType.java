/*
 * Maps each kind of inventory management rule to a localized display name, its EMF implementation
 * class, and a DatamodelFactory method that creates a new instance. Static helpers work in the
 * other direction. Given a rule object, they find its kind by class and build a label from the
 * name and, for ordering rules, a short summary of the order settings.
 */
package com.quanotec.supplychaintwin.datamodel;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.impl.ConsumptionTOCRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.CrossDockRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.InventoryManagementRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.MTORuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.MinMaxRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.PenetrationTOCRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.PenetrationTOCWithSmallTSLRuleImpl;
import com.quanotec.utils.format.Formats;

import java.util.function.Supplier;

public enum RuleType {
	
	/**
	 * Each display name is read from Messages only once, when the enum is initialized, so the
	 * stored string keeps whatever locale was active at that moment.
	 */
	PENETRATION_TOC(Messages.messages().RULE_TYPE_TOC_PENETRATION, PenetrationTOCRuleImpl.class, DatamodelFactory.eINSTANCE::createPenetrationTOCRule),
	PENETRATION_TOC_SMALL_TSL(Messages.messages().RULE_TYPE_TOC_PENETRATION_WITH_SMALL_TSL, PenetrationTOCWithSmallTSLRuleImpl.class, DatamodelFactory.eINSTANCE::createPenetrationTOCWithSmallTSLRule),
	CONSUMPTION_TOC(Messages.messages().RULE_TYPE_TOC_CONSUMPTION, ConsumptionTOCRuleImpl.class, DatamodelFactory.eINSTANCE::createConsumptionTOCRule),
	DDMRP(Messages.messages().RULE_TYPE_DDMRP, DDMRPRuleImpl.class, DatamodelFactory.eINSTANCE::createDDMRPRule),
	MIN_MAX(Messages.messages().RULE_TYPE_MIN_MAX, MinMaxRuleImpl.class, DatamodelFactory.eINSTANCE::createMinMaxRule),
	MTO(Messages.messages().RULE_TYPE_MTO, MTORuleImpl.class, DatamodelFactory.eINSTANCE::createMTORule),
	CROSS_DOCK(Messages.messages().RULE_TYPE_CROSS_DOCK, CrossDockRuleImpl.class, DatamodelFactory.eINSTANCE::createCrossDockRule);
	
	final String ruleTypeName;
	final Class<? extends InventoryManagementRuleImpl> dmClazz;
	/**
	 * This field is package-private and has no accessor here, so only code in this package can
	 * create rules through it.
	 */
	final Supplier<InventoryManagementRule> creator;

	RuleType(String ruleTypeName, Class<? extends InventoryManagementRuleImpl> dmClazz, Supplier<InventoryManagementRule> creator) {
		this.ruleTypeName = ruleTypeName;
		this.dmClazz = dmClazz;
		this.creator = creator;
	}

	public String getRuleTypeName() {
		return ruleTypeName;
	}
	
	public Class<? extends InventoryManagementRuleImpl> getDataModelClass(){
		return dmClazz;
	}
	
	/**
	 * Returns the first constant, in declaration order, whose implementation class is ruleClass or
	 * a subtype of it, or null if there is none. A broad type shared by several implementations
	 * matches whichever of those constants is declared first. A subclass of an implementation
	 * class matches none.
	 */
	public static RuleType byDatamodelRuleType(Class<?> ruleClass){
		for(RuleType ruleType: values()) {
			if (ruleClass.isAssignableFrom(ruleType.dmClazz)) {
				return ruleType;
			}
		}
		return null;
	}
	
	public static String nameAndShortDescriptionByRuleObject(InventoryManagementRule rule) {
		String name = nameByRuleObject(rule);
		String descr = ruleShortDescriptionByRuleObject(rule);
		
		if (descr == null || descr.isBlank()) {
			return name;
		}
		// For example, name X with description D yields "X [D]". A null or blank description
		// yields just X.
		return "%s [%s]".formatted(name, descr);
	}
	
	public static String nameByRuleObject(InventoryManagementRule rule) {
		RuleType ruleType = byDatamodelRuleType(rule.getClass());
		
		// An unknown class gives an empty name rather than null, so callers get an empty label.
		if (ruleType == null) {
			return "";
		}
		
		return ruleType.ruleTypeName;
	}

	private static String ruleShortDescriptionByRuleObject(InventoryManagementRule rule) {
		RuleType ruleType = byDatamodelRuleType(rule.getClass());
		
		// Cross-dock and unrecognized rules carry no summary, so the combined label shows only the
		// name.
		if (ruleType == null || ruleType == CROSS_DOCK) {
			return "";
		}
		
		// Only ordering rules have a frequency, a minimum quantity and a lot size. Each value is
		// formatted with two decimals.
		if (rule instanceof OrderingRule) {
			OrderingRule orderingRule = (OrderingRule) rule;
			
			return String.format("OrdFreq=%s;MinOrdQty=%s;OrdLotSize=%s", 
					Formats.getDefaultFormats().twoDecimals(orderingRule.getOrderingFrequency()),
					Formats.getDefaultFormats().twoDecimals(orderingRule.getMinOrderQuantity()),
					Formats.getDefaultFormats().twoDecimals(orderingRule.getOrderingQuantum())
					);
		}
		
		return "";
	}
}

/*
 * Provides reusable field checks on EMF objects and records every failure in the one Problems
 * container given at construction. Each check reads one or two structural features through eGet
 * and casts the value to the expected type. When a rule fails, the check adds a typed problem
 * carrying the category, severity, feature, target object and an id from getObjectIdOrDefault. The
 * comparison checks skip when either value is null, while the not-empty, range and sign checks
 * report null as a problem. The methods share only the container, so they can be called in any
 * order.
 */
package com.quanotec.supplychaintwin.checker.internal;

import com.quanotec.randomdatamodel.Distribution;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.randomdatamodel.TruncatedNormalDistribution;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ColumnNotFilled;
import com.quanotec.supplychaintwin.checker.problem.DateFirstIsAfterDateSecond;
import com.quanotec.supplychaintwin.checker.problem.FieldValueMustBePositive;
import com.quanotec.supplychaintwin.checker.problem.FieldValueTooHigh;
import com.quanotec.supplychaintwin.checker.problem.FieldValueTooLow;
import com.quanotec.supplychaintwin.checker.problem.FirstNumberIsGreaterThanSecondNumber;
import com.quanotec.supplychaintwin.checker.problem.IllegalDistribution;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.EmfIdAttributeUtils;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.RuleType;

import java.time.LocalDateTime;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/** 
 * Contains basic methods to check some EObject
 */
public class BasicValidator {

	/**
	 * This is the sink for every problem found and the validator's only state, so one instance can
	 * check many objects.
	 */
	private final Problems problemsContainer;
	
	public BasicValidator(Problems problemsContainer) {
		this.problemsContainer = problemsContainer;
	}
	
	public Problems getProblemsContainer() {
		return problemsContainer;
	}

	/**
	 * Checks that the field is not null
	 * 
	 * @param checkedStructuralFeature
	 * @param own
	 * @param category
	 * @param errorType
	 * @param container object the problem is reported for
	 * @return true if no problem, otherwise false
	 */
	public boolean checkNotEmpty(EStructuralFeature checkedStructuralFeature,
			EObject own, ProblemCategory category, ProblemType errorType, EObject container) {
		// Only a null value fails. The problem's id comes from own, but the problem is attached to
		// container.
		if (own.eGet(checkedStructuralFeature) == null) {
			ColumnNotFilled problem = new ColumnNotFilled(category,
					getObjectIdOrDefault(own, ""), errorType, checkedStructuralFeature, container);
			problemsContainer.addProblem(problem);
			return false;
		}
		return true;
	}
	
	/**
	 * Checks that the field is not null
	 * 
	 * @param checkedStructuralFeature
	 * @param own
	 * @param category
	 * @param errorType
	 * @return true if no problem, otherwise false
	 */
	public boolean checkNotEmpty(EStructuralFeature checkedStructuralFeature,
			EObject own, ProblemCategory category, ProblemType errorType) {
		if (own.eGet(checkedStructuralFeature) == null) {
			ColumnNotFilled problem = new ColumnNotFilled(category,
					getObjectIdOrDefault(own, ""), errorType, checkedStructuralFeature, own);
			problemsContainer.addProblem(problem);
			return false;
		}
		return true;
	}
	
	public void checkDistribution(EObject eObject, EStructuralFeature structuralFeature,
								  ProblemCategory category, ProblemType errorType) {
		// A null object returns without reporting. A null distribution, or one of another type,
		// fails both instanceof tests and also passes silently.
		if (eObject == null)
			return;
		Distribution checkedDistribution = (Distribution) eObject.eGet(structuralFeature);
		if (checkedDistribution instanceof TriangularDistribution) {
			TriangularDistribution triangularDistribution = (TriangularDistribution) checkedDistribution;
			// The comparison is strict, so equal bounds are rejected: min 5 with max 5 is
			// reported.
			if (triangularDistribution.getMin() >= triangularDistribution.getMax())
				problemsContainer.addProblem(new IllegalDistribution(category, getObjectIdOrDefault(eObject, ""), errorType,
											structuralFeature, eObject, Messages.messages().BASIC_VALIDATOR_MIN_GTE_MAX));
		}
		if(checkedDistribution instanceof TruncatedNormalDistribution) {
			TruncatedNormalDistribution truncatedNormalDistribution = (TruncatedNormalDistribution) checkedDistribution;
			// Equal values are allowed. The two mean checks run independently, so min 10, mean 5,
			// max 4 raises two problems.
			if(truncatedNormalDistribution.getMin() > truncatedNormalDistribution.getMean())
				problemsContainer.addProblem(new IllegalDistribution(category, getObjectIdOrDefault(eObject, ""), errorType,
						structuralFeature, eObject, Messages.messages().BASIC_VALIDATOR_MIN_ABOVE_AVERAGE));
			if(truncatedNormalDistribution.getMean() > truncatedNormalDistribution.getMax())
				problemsContainer.addProblem(new IllegalDistribution(category, getObjectIdOrDefault(eObject, ""), errorType,
						structuralFeature, eObject, Messages.messages().BASIC_VALIDATOR_MEAN_EXCEEDS_MAX));
		}
	}

	public void checkNotEmptyAndWithinRange(EObject eObject, EStructuralFeature structuralFeature,
											double minValue, double maxValue,
											ProblemCategory category, ProblemType errorType) {
		// The field must hold a Double or null, because any other type fails the cast. Both bounds
		// are inclusive: with range 0 to 1, the value 1.0 passes and 1.2 gives FieldValueTooHigh.
		Double fieldValue = (Double) eObject.eGet(structuralFeature);
		if (fieldValue == null) {
			ColumnNotFilled problem = new ColumnNotFilled(category,
					getObjectIdOrDefault(eObject, ""), errorType, structuralFeature, eObject);
			problemsContainer.addProblem(problem);
		} else if (fieldValue < minValue) {
			FieldValueTooLow problem = new FieldValueTooLow(category,
					getObjectIdOrDefault(eObject, ""), errorType, structuralFeature, eObject, minValue);
			problemsContainer.addProblem(problem);
		} else if (fieldValue > maxValue) {
			FieldValueTooHigh problem = new FieldValueTooHigh(category,
					getObjectIdOrDefault(eObject, ""), errorType, structuralFeature, eObject, maxValue);
			problemsContainer.addProblem(problem);
		}
	}
	
	public void checkDateFirstIsNotAfterDateSecond(EStructuralFeature dateFirstFeature, EStructuralFeature dateSecondFeature,
												   EObject own, ProblemCategory category, ProblemType errorType) {
		LocalDateTime dateFirst = (LocalDateTime) own.eGet(dateFirstFeature);
		LocalDateTime dateSecond = (LocalDateTime) own.eGet(dateSecondFeature);
		// If either date is missing the check is skipped. Equal dates pass because isAfter is
		// strict.
		if ((dateFirst != null) && (dateSecond != null) && (dateFirst.isAfter(dateSecond))){
			DateFirstIsAfterDateSecond problem = new DateFirstIsAfterDateSecond(category,
					getObjectIdOrDefault(own, ""), errorType, dateFirstFeature, dateSecondFeature, own);
			problemsContainer.addProblem(problem);
		}
	}

	public void checkDoubleFirstIsNotGreaterThanDoubleSecond(EObject eObject,
															 EStructuralFeature doubleFirstFeature, EStructuralFeature doubleSecondFeature,
															 ProblemCategory category, ProblemType errorType) {
		Double doubleFirst = (Double) eObject.eGet(doubleFirstFeature);
		Double doubleSecond = (Double) eObject.eGet(doubleSecondFeature);
		// Both values are unboxed only after the null checks, and equal values pass.
		if ((doubleFirst != null) && (doubleSecond != null) && (doubleFirst > doubleSecond)) {
			FirstNumberIsGreaterThanSecondNumber problem = new FirstNumberIsGreaterThanSecondNumber(category,
					getObjectIdOrDefault(eObject, ""), errorType, doubleFirstFeature, doubleSecondFeature, eObject);
			problemsContainer.addProblem(problem);
		}
	}
	
	public void checkIntFirstIsNotGreaterThanIntSecond(EObject eObject,
													   EStructuralFeature intFirstFeature, EStructuralFeature intSecondFeature,
													   ProblemCategory category, ProblemType errorType) {
		Integer intFirst = (Integer) eObject.eGet(intFirstFeature);
		Integer intSecond = (Integer) eObject.eGet(intSecondFeature);
		// The Integer counterpart of the check above has the same null skipping and lets equal
		// values pass.
		if ((intFirst != null) && (intSecond != null) && (intFirst > intSecond)) {
			FirstNumberIsGreaterThanSecondNumber problem = new FirstNumberIsGreaterThanSecondNumber(category,
					getObjectIdOrDefault(eObject, ""), errorType, intFirstFeature, intSecondFeature, eObject);
			problemsContainer.addProblem(problem);
		}
	}
	
	public void checkNumberPositive(EObject checkedObject,
			EStructuralFeature checkedStructuralFeature, ProblemCategory category,
			ProblemType errorType) {
		Object checkedValue = checkedObject.eGet(checkedStructuralFeature);
		// The initial -1 is overwritten for Double and Integer values, and an Integer is widened,
		// so 3 becomes 3.0. A null value keeps -1, but null is tested directly below.
		double value = -1;
		if(checkedValue instanceof Double) {
			value = (Double) checkedValue;
		} else if(checkedValue instanceof Integer) {
			value = (Integer) checkedValue;
		} else if (checkedValue == null) {
		} else {
			// Other value types, such as Long, are only printed to standard output, and no problem
			// is added.
			System.out.println("Warning: checked field contains a value that is neither Double nor Integer");
			return;
		}
		// Zero fails here: 0 or 0.0 gives FieldValueMustBePositive, and so does null.
		if (checkedValue == null || value <= 0) {
			problemsContainer.addProblem(new FieldValueMustBePositive(category, getObjectIdOrDefault(checkedObject, ""),
					errorType, checkedStructuralFeature, checkedObject));
		}
	}
	
	public void checkNumberNonNegative(EObject checkedObject,
			EStructuralFeature checkedStructuralFeature, ProblemCategory category,
			ProblemType errorType) {
		Object checkedValue = checkedObject.eGet(checkedStructuralFeature);
		double value = -1;
		if(checkedValue instanceof Double) {
			value = (Double) checkedValue;
		} else if(checkedValue instanceof Integer) {
			value = (Integer) checkedValue;
		} else if (checkedValue == null) {
		} else {
			System.out.println("Warning: checked field contains a value that is neither Double nor Integer");
			return;
		}
		// Zero passes here. A negative value such as -0.5, or null, is reported as
		// FieldValueTooLow with a minimum of 0.0.
		if (checkedValue == null || value < 0) {
			problemsContainer.addProblem(new FieldValueTooLow(category, getObjectIdOrDefault(checkedObject, ""),
					errorType, checkedStructuralFeature, checkedObject, 0.0));
		}
	}
	
	/**
	 * Returns the object id if it is, otherwise the value specified in the defaultID argument.
	 * @param eObject - an object for getting id
	 * @param defaultID - default id
	 * @return object id or default id
	 */
	public static String getObjectIdOrDefault(EObject eObject, String defaultID) {
		// A non-empty id is returned as-is, and an empty string counts as missing.
		String id = EmfIdAttributeUtils.getId(eObject);
		if (id == null || id.isEmpty()) {
			// An inventory management rule without an id gets a readable label built from its rule
			// type, product name and location name. A missing product or location is shown as
			// "<undefined>", for example "<rule type> for <undefined> @ <location name>". Any
			// other object gets defaultID, which is "" in every call shown.
			if(eObject instanceof InventoryManagementRule) {
				InventoryManagementRule rule = (InventoryManagementRule) eObject;
				String product = "<undefined>";
				if(rule.getAbstractProduct() != null)
					product = rule.getAbstractProduct().getName();
				String location = "<undefined>";
				if(rule.getAbstractLocation() != null)
					location = rule.getAbstractLocation().getName();
				return "%s for %s @ %s".formatted(RuleType.nameByRuleObject(rule), product, location);
			}
			return defaultID;
		} else {
			return id;
		}
	}
	
}

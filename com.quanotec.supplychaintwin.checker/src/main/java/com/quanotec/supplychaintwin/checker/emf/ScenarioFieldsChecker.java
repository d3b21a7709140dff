/*
 * Checks a scenario's own fields: begin and end dates must be set and begin must not come after
 * end, all reported as SCENARIO errors. It then looks for identifiers shared by more than one
 * object in the scenario and reports one error for each such object.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.emf.excel.EObjectValidator;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class ScenarioFieldsChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	public void check(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		basicValidator.checkNotEmpty(DatamodelPackage.Literals.SCENARIO__BEGIN_DATE, scenario, ProblemCategory.SCENARIO,
				ProblemType.ERROR);
		basicValidator.checkNotEmpty(DatamodelPackage.Literals.SCENARIO__END_DATE, scenario, ProblemCategory.SCENARIO,
				ProblemType.ERROR);
		// This ordering check runs even when one of the dates was already reported as empty,
		// because nothing above branches on the earlier checks.
		basicValidator.checkDateFirstIsNotAfterDateSecond(DatamodelPackage.Literals.SCENARIO__BEGIN_DATE,
				DatamodelPackage.Literals.SCENARIO__END_DATE, scenario, ProblemCategory.SCENARIO, ProblemType.ERROR);

		validateIdentifiers(scenario, problemsContainer);
	}

	private void validateIdentifiers(Scenario scenario, Problems problemsContainer) {
		// Both maps are LinkedHashMaps, so problems come out in the order findNotUniqId inserted
		// them; result receives, per EClass, each identifier with the set of objects carrying it,
		// while classesToObjects is handed over and not read here afterwards.
		Map<EClass, Map<String, EObject>> classesToObjects = new LinkedHashMap<>();
		Map<EClass, Map<String, Set<EObject>>> result = new LinkedHashMap<>();
		EObjectValidator.findNotUniqId(scenario, result, classesToObjects);
		// Every object in each set gets its own error, so two objects sharing an id give two
		// problems; the category comes from the object's own EClass rather than from the outer map
		// key.
		result.forEach((ecl, map) -> map.forEach((id, set) -> {
			for (EObject eobj : set) {
				problemsContainer.addProblem(new Problem(
						ProblemCategory.getProblemCategoryByEClass(eobj.eClass()),
						ProblemType.ERROR,
						Messages.messages().SCENARIO_FIELDS_CHECKER_NOT_UNIQ_ID, eobj,
						id));
			}
		}));

	}
}

/*
 * Reports an error for each processing center in the scenario whose plant reference is empty,
 * through a BasicValidator that adds its problems to the given container.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class ProcessingCenterChecker<T extends Scenario> implements EMFChecker<T> {

  @Override
  public void check(Scenario dmScenario, Problems problemsContainer) {
    BasicValidator basicValidator = new BasicValidator(problemsContainer);
    dmScenario.getProcessingCenters().forEach(pc -> checkPC(pc, basicValidator));
  }

  /**
   * BasicValidator decides what counts as empty for the plant feature and files the problem under
   * the processing-center category.
   */
  private void checkPC(ProcessingCenter pc, BasicValidator basicValidator) {
    basicValidator.checkNotEmpty(DatamodelPackage.Literals.PROCESSING_CENTER__PLANT,
        pc, ProblemCategory.PROCESSING_CENTER, ProblemType.ERROR);
  }

}

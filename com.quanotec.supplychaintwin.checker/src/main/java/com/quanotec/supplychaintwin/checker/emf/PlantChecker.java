/*
 * Validates every plant location of a scenario and adds the problems to the given container
 * through a BasicValidator created for each check call. For each plant it warns when there are no
 * processing centers. It reports each source/produced product pair that appears in more than one
 * production parameters record of the same processing center. It then builds one product graph
 * across all the plant's processing centers and reports the first production dependency cycle it
 * finds.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.graph.Algorithm;
import com.quanotec.graph.Graph;
import com.quanotec.graph.GraphPath;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlantChecker<T extends Scenario> implements EMFChecker<T> {

  /**
   * Warning attached to the plant and its processing-centers feature, falling back to an empty id.
   */
  public class PlantShouldHaveProcessingCenters extends Problem {

    public PlantShouldHaveProcessingCenters(Location plant) {
      super(ProblemCategory.PLANT, BasicValidator.getObjectIdOrDefault(plant, ""), ProblemType.WARNING,
         Messages.messages().PLANT_CHECKER_PLANT_NEEDS_PROCESSING_CENTER, plant, 
         List.of(DatamodelPackage.Literals.LOCATION__PROCESSING_CENTERS));
    }
  }

  /**
   * Error attached to the processing center's plant rather than to a record, naming no feature.
   */
  public class DuplicateProductionParametersRecords extends Problem {

    public DuplicateProductionParametersRecords(String sourceProductName, Product producedProduct, ProcessingCenter pc) {
      super(ProblemCategory.PRODUCTION_PARAMETERS_RECORD,
        BasicValidator.getObjectIdOrDefault(pc.getPlant(), ""),
        ProblemType.ERROR,
        Messages.messages().PLANT_CHECKER_DUPLICATE_PRODUCTION_PARAMS
          .formatted(pc.getName(), pc.getPlant().getName(),
              sourceProductName, producedProduct.getName()),
        pc.getPlant(),
        List.of());
    }
  }

  /**
   * Error with no object or id attached; the message names the plant and the cycle's products in
   * path order.
   */
  public class CyclicDependencyInPPRs extends Problem {

    public CyclicDependencyInPPRs(Location plant, List<Product> products) {
      super(ProblemCategory.PRODUCTION_PARAMETERS_RECORD, ProblemType.ERROR,
          Messages.messages().PLANT_CHECKER_CYCLIC_PROD_DEPENDENCY
            .formatted(plant.getName(),
              productListToString(products)));
    }
    
    /**
     * Joins product names with "->", so products A, B, C become "A->B->C".
     */
    private static String productListToString(List<Product> products) {
      return products.stream()
        .map(Product::getName)
        .collect(Collectors.joining("->"));
    }
  }

  @Override
  public void check(Scenario dmScenario, Problems problemsContainer) {

    BasicValidator basicValidator = new BasicValidator(problemsContainer);
    dmScenario.getLocations().stream()
        .filter(e -> (e.getType() == LocationType.PLANT))
        .forEach(dmLocation -> checkPlant(dmLocation, basicValidator));
  }

  private void checkPlant(Location dmLocation, BasicValidator basicValidator) {

    if (dmLocation.getType() != LocationType.PLANT) {
      return;
    }

    if (dmLocation.getProcessingCenters().isEmpty()) {
      basicValidator.getProblemsContainer()
        .addProblem(new PlantShouldHaveProcessingCenters(dmLocation));
    }

    for (ProcessingCenter pc : dmLocation.getProcessingCenters()) {
      // Counts are kept per processing center, so the same pair in records of two different
      // centers is not a duplicate.
      Map<Pair<Product, Product>, Integer> sourceAndProducedProducts = new HashMap<>();
      pc.getProductionParametersRecords().forEach(ppRec -> {
        List<Product> sourceProducts = DatamodelUtils.getSourceProducts(ppRec, null);
        List<Product> producedProducts = DatamodelUtils.unfold(ppRec.getProducedProduct(), null);
          for (Product sourceProduct : sourceProducts) {
            for (Product producedProduct : producedProducts) {
              int countLoc = sourceAndProducedProducts.merge(new Pair<>(sourceProduct, producedProduct), 1,
                  Integer::sum);
              // Reporting only when the count reaches exactly two gives one problem per duplicated
              // pair. Three A->X records in one center give counts 1, 2 and 3, and so a single
              // error.
              if (countLoc == 2) {
                // A null source product is counted like any other key and named "<empty>" in the
                // message.
                String sourceProductName = sourceProduct == null ? "<empty>" : sourceProduct.getName();
                basicValidator.getProblemsContainer().addProblem(new DuplicateProductionParametersRecords(
                    sourceProductName, producedProduct, pc));
              }
            }     
        }
      });
    }

    // One graph per plant spans all of its processing centers, so a chain of dependencies split
    // across centers can still close a cycle.
    Graph<Product, Object> productionGraph = new Graph<Product, Object>();
    for (ProcessingCenter pc : dmLocation.getProcessingCenters()) {
      pc.getProductionParametersRecords().forEach(ppRec -> {
        List<Product> sourceProducts = DatamodelUtils.unfold(ppRec.getSourceProduct(), null);
        List<Product> producedProducts = DatamodelUtils.unfold(ppRec.getProducedProduct(), null);
          for (Product producedProduct : producedProducts) {
            // Nodes are added only when missing, so a product shared by several records stays one
            // node; each arc gets a fresh Object, so repeated pairs add parallel arcs.
            if (productionGraph.getNode(producedProduct) == null) {
              productionGraph.addNode(producedProduct);
            }
            for (Product sourceProduct : sourceProducts) {
              if (productionGraph.getNode(sourceProduct) == null) {
                productionGraph.addNode(sourceProduct);
              }
              productionGraph.addArc(new Object(), sourceProduct, producedProduct);
            }
          }
      });
    }
    // Only the first cycle found is reported, and a path of two or fewer nodes is ignored.
    GraphPath<Product, Object> firstCycle = Algorithm.getFirstCycle(productionGraph);
    if (firstCycle != null && firstCycle.getNodesCount() > 2) {
       List<Product> products = firstCycle.getNodes().stream().map(n -> n.getValue()).toList();
       basicValidator.getProblemsContainer().addProblem(new CyclicDependencyInPPRs(dmLocation, products));
    }
  }
}

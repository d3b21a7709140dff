/*
 * Validates production parameters records in two passes: first each record alone, then all records
 * against the scenario's bill-of-materials records. The per-record pass uses a BasicValidator to
 * require a produced product and a processing center, to forbid a record whose source product is
 * its produced product, and to check production rate and batch size bounds. The joint pass groups
 * records by produced product and processing center. It reports an error for each source product
 * in a group whose product and center also have BOM records.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.Problem;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductAndPC;
import com.quanotec.supplychaintwin.datamodel.ProductionParametersRecord;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public class ProductionParametersRecordChecker<T extends Scenario>
    implements EMFChecker<T> {

  /**
   * Error attached to the record and to both its source and produced product features; the caller
   * chooses the severity.
   */
  public static class ProducedProductMustNotBeSourceProduct
      extends Problem {
    public ProducedProductMustNotBeSourceProduct(EObject object,
        String producedProduct, ProblemType errorType) {
      super(ProblemCategory.PRODUCTION_PARAMETERS_RECORD,
          BasicValidator.getObjectIdOrDefault(object, ""),
          errorType,
          Messages.messages()
            .PRODUCTION_PARAMETERS_RECORD_CHECKER_SOURCE_NEQ_PRODUCED
            .formatted(producedProduct),
          object,
          List.of(
              DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__SOURCE_PRODUCT,
              DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT));
    }
  }

  @Override
  public void check(Scenario dmScenario, Problems problemsContainer) {

    // Partial checks
    BasicValidator basicValidator = new BasicValidator(problemsContainer);
    dmScenario.getProductionParametersRecords()
        .forEach(dmPPR -> checkPPR(dmPPR, basicValidator));

    // Checks that involves data from several objects
    jointCheckWithBOMs(dmScenario, problemsContainer);
  }

  private void checkPPR(ProductionParametersRecord dmPPR,
      BasicValidator basicValidator) {
    basicValidator.checkNotEmpty(
        DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCED_PRODUCT,
        dmPPR, ProblemCategory.PRODUCTION_PARAMETERS_RECORD,
        ProblemType.ERROR);

    basicValidator.checkNotEmpty(
        DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PROCESSING_CENTER,
        dmPPR, ProblemCategory.PRODUCTION_PARAMETERS_RECORD,
        ProblemType.ERROR);

    // The null test keeps a record with neither product from matching itself; a missing produced
    // product is reported by the first check instead. Products are compared by identity.
    if (dmPPR.getSourceProduct() != null
        && dmPPR.getSourceProduct() == dmPPR.getProducedProduct()) {
      basicValidator.getProblemsContainer()
          .addProblem(new ProducedProductMustNotBeSourceProduct(
              dmPPR, dmPPR.getProducedProduct().getName(),
              ProblemType.ERROR));
    }

    // A record with a source product needs a rate above zero, while a record without one may have
    // a rate of zero.
    if (dmPPR.getSourceProduct() != null) {
      basicValidator.checkNumberPositive(dmPPR,
          DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE,
          ProblemCategory.PRODUCTION_PARAMETERS_RECORD, ProblemType.ERROR);
    } else {
      // Production rates for records without a source product
      basicValidator.checkNumberNonNegative(dmPPR,
          DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__PRODUCTION_RATE,
          ProblemCategory.PRODUCTION_PARAMETERS_RECORD, ProblemType.ERROR);
    }

    // The maximum batch size gets no sign check of its own; it is only compared with the minimum
    // next.
    basicValidator.checkNumberNonNegative(dmPPR,
        DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE,
        ProblemCategory.PRODUCTION_PARAMETERS_RECORD, ProblemType.ERROR);

    basicValidator.checkDoubleFirstIsNotGreaterThanDoubleSecond(dmPPR,
        DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MIN_PRODUCTION_BATCH_SIZE,
        DatamodelPackage.Literals.PRODUCTION_PARAMETERS_RECORD__MAX_PRODUCTION_BATCH_SIZE,
        ProblemCategory.PRODUCTION_PARAMETERS_RECORD, ProblemType.ERROR);
  }

  private void jointCheckWithBOMs(Scenario dmScenario, Problems problemsContainer) {

    // 1. Collect ppRecords with their source products by produced product and processing center

    Map<ProductAndPC, List<Pair<Product, ProductionParametersRecord>>> ppRecordsByProducedProductAndPC = new LinkedHashMap<>();

    // The LinkedHashMap keeps groups in the order their keys first appear, so the problems follow
    // the scenario's record order.
    for (ProductionParametersRecord ppRec : dmScenario.getProductionParametersRecords()) {
      ProcessingCenter processingCenter = ppRec.getProcessingCenter();
      // Records without a processing center are skipped here, since checkPPR already reports them.
      if (processingCenter == null) continue;
      List<Product> sourceProducts = DatamodelUtils.getSourceProducts(ppRec, null);
      List<Product> producedProducts = DatamodelUtils.unfold(ppRec.getProducedProduct(), null);
      for (Product dmSourceProduct : sourceProducts) {
        // Null source products are skipped, so a record without a source product never conflicts
        // with a BOM.
        if (dmSourceProduct == null) continue;
        for (Product dmProducedProduct : producedProducts) {
          ppRecordsByProducedProductAndPC.computeIfAbsent(new ProductAndPC(dmProducedProduct, processingCenter),
              t -> new ArrayList<>()).add(new Pair<>(dmSourceProduct, ppRec));
        }
      }
    }

     // Example: a record turning A into X at center PC1, with a BOM record for X at PC1, yields
     // one error naming the IDs of A, X and PC1. A record with two source products yields two
     // errors on that same record.
     Map<ProductAndPC, List<BOMRecord>> bomRecordsMap = DatamodelUtils.bomRecordsMap(dmScenario);
     for (Map.Entry<ProductAndPC, List<Pair<Product, ProductionParametersRecord>>> entry : ppRecordsByProducedProductAndPC.entrySet()) {
       Product producedProduct = entry.getKey().dmProduct();
       ProcessingCenter processingCenter = entry.getKey().dmPC();
       List<BOMRecord> boms = DatamodelUtils.findBOM(producedProduct, processingCenter, bomRecordsMap);
       // Groups whose product and center have no BOM records pass without a problem.
       if (!boms.isEmpty()) {
         for (Pair<Product, ProductionParametersRecord> pair : entry.getValue()) {
           Product sourceProduct = pair.first();
           ProductionParametersRecord ppRec = pair.second();
           String description = Messages.messages().PRODUCTION_PARAMETERS_RECORD_CHECKER_PROD_PARAM_CONFLICT_WITH_BOM.formatted(sourceProduct.getID(), producedProduct.getID(), processingCenter.getID());
           Problem problem = new Problem(ProblemCategory.PRODUCTION_PARAMETERS_RECORD, ProblemType.ERROR, description, ppRec, "");
           problemsContainer.addProblem(problem);
         }
       }
     }
  }
}

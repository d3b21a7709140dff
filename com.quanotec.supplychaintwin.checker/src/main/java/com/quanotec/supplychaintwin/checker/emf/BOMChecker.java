/*
 * Validates the scenario's bill-of-materials records in two passes, reporting every finding into
 * the given Problems container. The first pass checks each record on its own: both products set,
 * source quantity non-negative, produced quantity positive, and source product not the same object
 * as the produced product. It also groups records that have both products by produced product and
 * processing center. The second pass checks each group for a source product listed more than once
 * and for at least one record with a positive source quantity.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.internal.BasicValidator;
import com.quanotec.supplychaintwin.checker.problem.ProblemCategory;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.BOMRecord;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.ProcessingCenter;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.utils.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BOMChecker<T extends Scenario> implements EMFChecker<T> {

	@Override
	@SuppressWarnings("java:S3776")
	public void check(Scenario scenario, Problems problemsContainer) {
		BasicValidator basicValidator = new BasicValidator(problemsContainer);
		// Key is (produced product, processing center); a record without a processing center lands
		// in a group whose center is null, separate from groups at named centers.
		Map<Pair<Product, ProcessingCenter>, List<BOMRecord>> productBOMs = new HashMap<>();

		for (BOMRecord bomRecord : scenario.getBomRecords()) {
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.BOM_RECORD__SOURCE_PRODUCT, bomRecord,
					ProblemCategory.BOM_RECORD, ProblemType.ERROR);
			basicValidator.checkNotEmpty(DatamodelPackage.Literals.BOM_RECORD__PRODUCED_PRODUCT, bomRecord,
					ProblemCategory.BOM_RECORD, ProblemType.ERROR);
			basicValidator.checkNumberNonNegative(bomRecord,
					DatamodelPackage.Literals.BOM_RECORD__SOURCE_PRODUCT_QUANTITY, ProblemCategory.BOM_RECORD,
					ProblemType.ERROR);
			basicValidator.checkNumberPositive(bomRecord,
					DatamodelPackage.Literals.BOM_RECORD__PRODUCED_PRODUCT_QUANTITY, ProblemCategory.BOM_RECORD,
					ProblemType.ERROR);
			// Compares by reference, so two distinct Product objects with the same ID are not
			// reported here.
			if (bomRecord.getSourceProduct() != null && bomRecord.getSourceProduct() == bomRecord.getProducedProduct()) {
				problemsContainer.addError(ProblemCategory.BOM_RECORD,
						Messages.messages().BOM_CHECKER_SRC_PROD_NEQ_PROD_PROD_FORMAT
								.formatted(bomRecord.getSourceProduct().getID()),
						bomRecord);
			}
			// Records missing either product were already reported above and are left out of
			// grouping, so the group checks below never see a null product.
			if (bomRecord.getSourceProduct() != null && bomRecord.getProducedProduct() != null) {
				productBOMs.computeIfAbsent(new Pair<>(bomRecord.getProducedProduct(), bomRecord.getProcessingCenter()),
						p -> new ArrayList<>()).add(bomRecord);
			}
		}

		for (Map.Entry<Pair<Product, ProcessingCenter>, List<BOMRecord>> entry : productBOMs.entrySet()) {
			Product producedProduct = entry.getKey().first();
			ProcessingCenter processingCenter = entry.getKey().second();
			List<BOMRecord> records = entry.getValue();
			Map<Product, Integer> consumedProductCount = new HashMap<>();
			boolean hasNonZeroConsumption = false;
			for (BOMRecord rec : records) {
				// A negative quantity does not count as consumption; only a quantity strictly
				// above zero sets the flag.
				hasNonZeroConsumption = hasNonZeroConsumption || rec.getSourceProductQuantity() > 0;
				// Counts records per source product within one group, e.g. records A->X and A->X
				// again at the same center give A a count of 2.
				consumedProductCount.merge(rec.getSourceProduct(), 1, Integer::sum);
			}

			String producerName = getProducerName(producedProduct, processingCenter);

			for (Map.Entry<Product, Integer> consumedEntry : consumedProductCount.entrySet()) {
				// One error per repeated source product, whatever the count; a count of 3 still
				// gives a single error naming that product and the producer.
				if (consumedEntry.getValue() > 1) {
					problemsContainer.addError(ProblemCategory.BOM_RECORD,
							Messages.messages().BOM_CHECKER_MAX_ONE_BOM_PER_SOURCE_PROD_FORMAT
									.formatted(consumedEntry.getKey().getID(), producerName));
				}
			}

			// A group whose records all have source quantity 0 (or negative) gets this error, e.g.
			// X made from A with quantity 0 only.
			if (!hasNonZeroConsumption) {
				problemsContainer.addError(ProblemCategory.BOM_RECORD,
						Messages.messages().BOM_CHECKER_MIN_ONE_BOM_POSITIVE_QTY_FORMAT.formatted(producerName));
			}

		}

	}

	/**
	 * Builds the producer label used in group messages: an empty string for a null product, the
	 * product ID alone without a center, otherwise the product ID, the localized "at" word and the
	 * center ID.
	 */
	private String getProducerName(Product producedProduct, ProcessingCenter pc) {
		if (producedProduct == null) {
			return "";
		}
		if (pc == null) {
			return producedProduct.getID();
		} else {
			return producedProduct.getID() + " " + Messages.messages().BOM_CHECKER_AT + " " + pc.getID();
		}
	}

}

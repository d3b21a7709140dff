/*
 * Reports each product listed in more than one primary product group. It first maps each product
 * to the primary groups that list it. It then adds one ProductBelongsToSeveralPrimaryGroups
 * problem for each product with two or more groups.
 */
package com.quanotec.supplychaintwin.checker.emf;

import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ProductBelongsToSeveralPrimaryGroups;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductGroupsChecker<T extends Scenario> implements EMFChecker<T> {

  @Override
  public void check(Scenario dmScenario, Problems problemsContainer) {
    
    //
    // Checking for a product that belongs to different primary product groups
    //
    
    Map<Product, List<ProductGroup>> productsToPrimaryProductGroups = new HashMap<>();
    dmScenario.getProductGroups().stream()
      .filter(ProductGroup::isPrimary)
      .forEach(group -> group.getProducts()
        .forEach(product -> productsToPrimaryProductGroups.computeIfAbsent(product, x->new ArrayList<>())
        .add(group)));
    
    // Entries come from a HashMap, so the added problems follow no fixed order; a product in a
    // single primary group yields nothing.
    productsToPrimaryProductGroups.entrySet().stream()
      .filter(entry->entry.getValue().size() > 1)
      .forEach(entry -> problemsContainer.addProblem(new ProductBelongsToSeveralPrimaryGroups(entry.getKey(), entry.getValue())));
  }

}

/*
 * Warning raised when a product is a member of more than one primary product group.
 */
package com.quanotec.supplychaintwin.checker.problem;

import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.Product;
import com.quanotec.supplychaintwin.datamodel.ProductGroup;

import java.util.List;
import java.util.stream.Collectors;

public class ProductBelongsToSeveralPrimaryGroups extends Problem {

	public ProductBelongsToSeveralPrimaryGroups(Product product, List<ProductGroup> primaryGroups) {
		// The message is built by concatenation: product name, localized text, group count, more
		// text, the group names joined with commas, then a closing note. For example, groups A and
		// B give "... 2 ...: A, B. ...". The problem is keyed by the product's ID and points at
		// its name.
		super(ProblemCategory.PRODUCT, product.getID(), ProblemType.WARNING,
				product.getName() 
					+ " " + Messages.messages().PROD_BELONGS_TO_SEVERAL_PRIMARY_GROUPS_BELONGS_TO
					+ " " + primaryGroups.size() 
					+ " " + Messages.messages().PROD_BELONGS_TO_SEVERAL_PRIMARY_GROUPS_PRIMARY_PRODUCT_GROUPS
					+ ": " + primaryGroups.stream().map(g -> g.getName()).collect(Collectors.joining(", "))
					+ ". " + Messages.messages().PROD_BELONGS_TO_SEVERAL_PRIMARY_GROUPS_PRIMARY_GROUPS_EXCLUSIVE,
				product,
				List.of(DatamodelPackage.Literals.NAMEABLE_OBJECT__NAME));
	}

}

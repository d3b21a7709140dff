/*
 * Builds a description panel for a product across all locations. The header is a fixed image and
 * the product name. Beside it, one section lists average simulated and actual stock and inventory
 * value from the product's all-locations stats. Placement uses the same running left offset and
 * width as the per-location panel, so further addSection calls would line up to the right.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.utils.format.Formats;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Image;

public class ProductDescriptionShape extends AbstractDescriptionShape {

	private static final double SECTIONS_HORIZONTAL_GAP = DisplayUtils.getRelativeSize(25);
	private static final double FIRST_SECTION_HORIZONTAL_OFFSET = DisplayUtils.getRelativeSize(300);		

	private double previousSectionLeftOffset = FIRST_SECTION_HORIZONTAL_OFFSET;
	private double previousSectionWidth = 0.0d;

	public ProductDescriptionShape(SCTwinProduct product, Image mainImage) {
		
		super(); 
		
		// The point is always (0, 0), because this panel has no header to hide.
		withPoint(() -> new Point(0, 0));
		
		addShape(
			new ImageShape(mainImage)
			.withTopLeftCorner(new Point(10, 5))
			);				
		
		// The name is trimmed to 24 characters once here, so a later rename does not show.
		addShape(
			new TextShape(Formats.trimWithEllipsis(product.getName(), 24))
			.withFontSize(DisplayUtils.systemFontHeight(1.7d))
			.withPoint(new Point(65, 35))
			.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
			);
		
		// Labels and values are paired by index, so both lists must keep the same order.
		// SectionShape draws only as many rows as the shorter list holds.
		addSection(List.of(
				Messages.messages().PRODUCT_DESCRIPTION_SHAPE_AVG_SIM_INVENTORY,
				Messages.messages().PRODUCT_DESCRIPTION_SHAPE_AVG_SIM_INV_VALUE + ", " + Messages.messages().CURRENCY,
				Messages.messages().PRODUCT_DESCRIPTION_SHAPE_AVG_ACT_INVENTORY,
				Messages.messages().PRODUCT_DESCRIPTION_SHAPE_AVG_ACT_INV_VALUE + ", " + Messages.messages().CURRENCY
			),
			List.of(
				(Supplier<String>) () -> Formats.getDefaultFormats().kmb(product.getAllLocationsStats().getAverageStockOnHand()) + " " + Messages.messages().PRODUCT_DESCRIPTION_SHAPE_UNITS,
				(Supplier<String>) () -> Formats.getDefaultFormats().kmb(product.getAllLocationsStats().getAverageInventoryValue()),
				(Supplier<String>) () -> Formats.getDefaultFormats().kmb(product.getAllLocationsStats().getAverageActualStockOnHand()) + " " + Messages.messages().PRODUCT_DESCRIPTION_SHAPE_UNITS,
				(Supplier<String>) () -> Formats.getDefaultFormats().kmb(product.getAllLocationsStats().getAverageActualInventoryValue())
			));
		
		asStatic(() -> true);
	}
	
	
	private SectionShape addSection(List<String> labels, List<Supplier<String>> values) {
		
		SectionShape sectionShape = createSection(labels, values, 1.2);
		
		// With r as the relative-size scale, the single section starts at 300r + 0 + 25r = 325r.
		double thisSectionLeftOffset = previousSectionLeftOffset + previousSectionWidth + SECTIONS_HORIZONTAL_GAP;
		sectionShape.withPoint(new Point(thisSectionLeftOffset, DisplayUtils.getRelativeSize(25)));
		
		previousSectionLeftOffset = thisSectionLeftOffset;
		previousSectionWidth = sectionShape.getWidth();
		
		addShape(sectionShape);
		
		return sectionShape;
	}
}

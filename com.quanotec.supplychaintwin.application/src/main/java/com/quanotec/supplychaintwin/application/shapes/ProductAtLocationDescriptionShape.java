/*
 * Builds a description panel for one product at one location. Its header is an icon, the product
 * name, an "at" text, a clickable location name, a buffer-zone histogram and the rule name, and
 * all of these share one visibility supplier. To the right of the header, three label/value
 * sections compare simulated and actual figures for inventory, inventory value and sales at risk.
 * The sections are placed left to right by addSection, which keeps a running offset in two fields,
 * so their screen order follows the order of the calls. setIconAndProdLocNameVisible flips the
 * flag behind the supplier, which hides the header shapes and shifts the whole panel left.
 */
package com.quanotec.supplychaintwin.application.shapes;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.MathUtils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.Utils;
import com.quanotec.utils.format.Formats;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ProductAtLocationDescriptionShape extends AbstractDescriptionShape {

	/**
	 * Keeps a row's label next to its value supplier so each section is declared row by row.
	 * addSection later splits these pairs into two parallel lists.
	 */
	record LabelAndValue(String label, Supplier<String> value) {}
	
	private static final double SECTIONS_HORIZONTAL_GAP = DisplayUtils.getRelativeSize(25);
	private static final double FIRST_SECTION_HORIZONTAL_OFFSET = DisplayUtils.getRelativeSize(300);		

	/**
	 * Layout cursor for sections: addSection reads this field and previousSectionWidth to place
	 * the next section, then advances both.
	 */
	private double previousSectionLeftOffset = FIRST_SECTION_HORIZONTAL_OFFSET;
	private double previousSectionWidth = 0.0d;
	
	private boolean iconAndProdLocNameVisible = true;
	/**
	 * The lambda reads the field each time it is called, so a later setter call changes visibility
	 * without rebuilding any child shape.
	 */
	private Supplier<Boolean> iconAndProdLocNameVisibilitySupplier = () -> iconAndProdLocNameVisible;
	
	public ProductAtLocationDescriptionShape(ProductAtLocation productAtLocation, Runnable redrawer, Runnable onLocationClicked) {
		
		super(); 
		
		// When the icon and name are hidden, the whole shape is shifted left so the sections start near the edge
		withPoint(() -> new Point((iconAndProdLocNameVisibilitySupplier.get() ? 0 : - FIRST_SECTION_HORIZONTAL_OFFSET + 10), 0.0d));		

		addShape(
			new ImageShape(IconsMapping.getImage("/icons/productAtLocationBig.png"))
			.withTopLeftCorner(new Point(10, 5))
			.withVisibility(iconAndProdLocNameVisibilitySupplier)
			);			
		
		// The product name is read through a supplier and trimmed to 24 characters with an
		// ellipsis.
		addShape(
			new TextShape(() -> new Point(65, 35), () -> Formats.trimWithEllipsis(productAtLocation.getProduct().getName(), 24))
			.withFontSize(DisplayUtils.systemFontHeight(1.7d))
			.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
			.withVisibility(iconAndProdLocNameVisibilitySupplier)
			);
			
		addShape(
			new TextShape(() -> new Point(65, 55), () -> Messages.messages().PRODUCT_AT_LOCATION_AT)
			.withFontSize(DisplayUtils.systemFontHeight(1.2d))
			.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
			.withVisibility(iconAndProdLocNameVisibilitySupplier)
			);
		
		// The location name is cut to 27 characters and drawn as a pseudo link that runs
		// onLocationClicked; the redrawer runs alongside it.
		addShape(
			new TextShape(
				() -> new Point(80, 55), 
				() -> Formats.trimWithEllipsis(productAtLocation.getLocation().getName(), 27)
				)
			.withPseudoLink(onLocationClicked, redrawer)
			.withFontSize(DisplayUtils.systemFontHeight(1.2d))
			.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
			.withVisibility(iconAndProdLocNameVisibilitySupplier)
			);
		
		// Histogram of the buffer-zone stats, with each zone coloured through
		// Mappings.ZONE_COLORS_MAPPING.
		addShape(
			new ColorHistogramShape(48, 8, () -> productAtLocation.getBufferZonesStats(), ZONES, Mappings.ZONE_COLORS_MAPPING::apply)
			.withPoint(new Point(10, 55))
			.withVisibility(iconAndProdLocNameVisibilitySupplier)
			);
		
		// The rule name is passed as a plain string, so it is fixed at construction, unlike the
		// name texts above, which are read through suppliers.
		addShape(
			new TextShape(productAtLocation.getRuleName())
			.withFontSize(DisplayUtils.systemFontHeight(1.1d))
			.withHorizontalAlignment(AbstractShape.HorizontalAlignment.RIGHT)
			.withPoint(new Point(10, 80))
			.withVisibility(iconAndProdLocNameVisibilitySupplier)
			);
		
		// Inventory section: average actual units, average simulated units, and the two combined
		// by MathUtils.percentage with the simulated figure as the first argument.
		addSection(List.of(
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_AVG_ACT_INVENTORY,
					() -> Formats.getDefaultFormats().kmb(productAtLocation.getAverageActualStockOnHand()) + " " + Messages.messages().PRODUCT_AT_LOCATION_UNITS
					),
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_AVG_SIM_INVENTORY,
					() -> Formats.getDefaultFormats().kmb(productAtLocation.getAverageStockOnHand()) + " " + Messages.messages().PRODUCT_AT_LOCATION_UNITS
					),
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_SIM_VS_ACT_INVENTORY,
					() -> Formats.getDefaultFormats().percentSign(MathUtils.percentage(productAtLocation.getAverageStockOnHand(), productAtLocation.getAverageActualStockOnHand()))
					)
			));
		
		addSection(List.of(
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_AVG_ACT_INV_VALUE + ", " + Messages.messages().CURRENCY,
					() -> Formats.getDefaultFormats().kmb(productAtLocation.getAverageActualInventoryValue())
					),
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_AVG_SIM_INV_VALUE + ", " + Messages.messages().CURRENCY,
					() -> Formats.getDefaultFormats().kmb(productAtLocation.getAverageInventoryValue())
					),
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_SIM_VS_ACT_INV_VALUE,
					() -> Formats.getDefaultFormats().percentSign(MathUtils.percentage(productAtLocation.getAverageInventoryValue(), productAtLocation.getAverageActualInventoryValue()))
					)
			));

		// Sales-at-risk section: each risk value comes with its share of total sales value,
		// computed by Utils.zidz and shown in parentheses.
		addSection(List.of(
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_ACT_SALES_RISK + ", " + Messages.messages().CURRENCY,
					() -> String.format(
							"%s (%s)",
							Formats.getDefaultFormats().kmb(productAtLocation.getTotalActualSalesAtRiskValue()),
							Formats.getDefaultFormats().percent(Utils.zidz(productAtLocation.getTotalActualSalesAtRiskValue(), productAtLocation.getTotalSalesValue()))
						)
					),
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_SIM_SALES_RISK + ", " + Messages.messages().CURRENCY,
					() -> String.format(
						"%s (%s)",
						Formats.getDefaultFormats().kmb(productAtLocation.getTotalSalesAtRiskValue()),
						Formats.getDefaultFormats().percent(Utils.zidz(productAtLocation.getTotalSalesAtRiskValue(), productAtLocation.getTotalSalesValue()))
					)
				),
				new LabelAndValue(
					Messages.messages().PRODUCT_AT_LOCATION_SIM_VS_ACT_SAR,
					() -> Formats.getDefaultFormats().percentSign(MathUtils.percentage(productAtLocation.getTotalSalesAtRiskValue(), productAtLocation.getTotalActualSalesAtRiskValue()))
					)
			));		
				
		asStatic(() -> true);
	}
	
	/**
	 * Changes only the flag that the visibility supplier reads; nothing is redrawn here.
	 */
	public void setIconAndProdLocNameVisible(boolean iconAndProdLocNameVisible) {
		this.iconAndProdLocNameVisible = iconAndProdLocNameVisible;
	}
	
	/**
	 * Splits the records into parallel label and value lists in the same order, so row i keeps its
	 * own label and value.
	 */
	private SectionShape addSection(List<LabelAndValue> labelsAndValues) {
		List<String> labels = new ArrayList<>();
		List<Supplier<String>> values = new ArrayList<>();
	    
		for (LabelAndValue rec : labelsAndValues) {
	        labels.add(rec.label());
	        values.add(rec.value());
	    }
	
		return addSection(labels, values);
	}
	
	private SectionShape addSection(List<String> labels, List<Supplier<String>> values) {
		
		SectionShape sectionShape = createSection(labels, values, 1.2);
		
		// With r as the relative-size scale, the first section starts at 300r + 0 + 25r = 325r,
		// and the second at 325r + w1 + 25r, where w1 is the first section's width.
		double thisSectionLeftOffset = previousSectionLeftOffset + previousSectionWidth + SECTIONS_HORIZONTAL_GAP;
		sectionShape.withPoint(new Point(thisSectionLeftOffset, DisplayUtils.getRelativeSize(25)));
		
		previousSectionLeftOffset = thisSectionLeftOffset;
		// The width is what SectionShape computed in its constructor, so the next section is
		// placed clear of this one.
		previousSectionWidth = sectionShape.getWidth();
		
		addShape(sectionShape);
		
		return sectionShape;
	}
}

/*
 * Builds a draggable info callout for a simulation location. Rows stack top to bottom: a header
 * with the location icon, a close button and an optional table button, then the title, inventory
 * value and service level, a buffer-zone histogram, up to three top products by inventory value,
 * and a storage-capacity histogram. The currentHeight field is the running y offset. Each row
 * copies it into a local before adding its shape, because the lambdas need a fixed value while the
 * field keeps growing.
 */
package com.quanotec.supplychaintwin.application.shapes.simulation;

import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.RoundedRectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.animation.util.Callout;
import com.quanotec.geometry.Point;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychaintwin.application.shapes.ColorHistogramShape;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.Image;

public class LocationCallout extends Callout {

	private static final double MARGIN = 3;
	private static final double HEADER_HEIGHT = 18;
	private static final double ROW_HEIGHT = 16;
	private static final double VERTICAL_GAP = 2;
	private static final double HEADER_BUTTON_WIDTH = 16;
	private static final double WIDTH = 160;
	/**
	 * Target character width of a padded text row, used by insertSpace and by product-name
	 * trimming.
	 */
	private static final int MAX_LENGTH_LINE = 27;

	/**
	 * Running y offset for the next row; it starts just below the header.
	 */
	private double currentHeight = HEADER_HEIGHT;
	/**
	 * Drag state captured when a header drag starts: the pointer position here and the pinned
	 * point below.
	 */
	private Point startDragComponentCoordinates = null;
	private Point beginPinnedPoint = null;

	public LocationCallout(
			SCTwinLocation scTwinLocation,
			Location location,
			Supplier<Point> objectPoint,
			Runnable calloutDragHandler,
			Runnable showInTableHandler,
			Supplier<String> titleLabel
	) {
		super(objectPoint, () -> false);

		List<ProductAtLocation> productAtLocations = scTwinLocation.getProductsAtLocation();

		withShape(new RoundedRectangleShape(() -> new Point(0, 0), () -> WIDTH, () -> HEADER_HEIGHT, () -> MARGIN)
				.withFillColor(Colors.addTransparency(Color.gray, 0.80))
				.withLineColor((Color) null)
				.withStartDragHandler(e -> {
					// Switches the parking state before dragging; calloutDragHandler is run after
					// each drag step.
					setParkingState(ParkingState.TO_LOGICAL_POINT);
					beginPinnedPoint = getPinnedPoint();
					startDragComponentCoordinates = e.getComponentCoordinates();
					calloutDragHandler.run();
				})
				.withDragHandler(e -> {
					// Moves the pinned point by the pointer's travel since the drag began: start
					// pin (100, 50), start pointer (10, 10) and pointer now (15, 30) give pin
					// (105, 70).
					setPinnedPoint(beginPinnedPoint.plus(e.getComponentCoordinates().minus(startDragComponentCoordinates)));
					calloutDragHandler.run();
				})
				.withFinishDragHandler(e -> {
					setPinnedPoint(beginPinnedPoint.plus(e.getComponentCoordinates().minus(startDragComponentCoordinates)));
					startDragComponentCoordinates = null;
					calloutDragHandler.run();
				})
		);

		Supplier<Image> imageSupplier = () -> Utils.getLocationImage(location.getType(), scTwinLocation.isAvailable());
		withShape(new ImageShape(() -> new Point(1, 1), imageSupplier));

		withShape(new ImageShape(() -> true, () -> new Point(WIDTH - HEADER_BUTTON_WIDTH - 1, 1), () -> IconsMapping.getImage("/icons/close16x16.png"))
				.withClickHandler(e -> {
					// Closing only replaces the visibility supplier with one that returns false.
					withVisibility(() -> false);
					calloutDragHandler.run();
				})
		);

		// The table button is added only when a handler is given, to the left of the close button.
		if (showInTableHandler != null) {
			withShape(new ImageShape(() -> true, () -> new Point(WIDTH - HEADER_BUTTON_WIDTH * 2 - 3, 1), () -> IconsMapping.getImage("/icons/table.png"))
					.withClickHandler(e -> {
						showInTableHandler.run();
					})
			);
		}

		// Title row at y 18, with the title passed through Formats.trimWithEllipsis with a limit
		// of 16.
		double currentHeightForName = currentHeight;
		withShape(new TextShape(() -> new Point(MARGIN, currentHeightForName), () -> Formats.trimWithEllipsis(titleLabel.get(), 16))
				.withHorizontalAlignment(HorizontalAlignment.RIGHT)
				.withVerticalAlignment(VerticalAlignment.BOTTOM)
				.withFontSize(() -> 8));
		currentHeight += HEADER_HEIGHT;

		double currentHeightForTotalInventoryValue = currentHeight;
		TextShape textShape = new TextShape(() -> new Point(MARGIN, currentHeightForTotalInventoryValue),
				() -> {
					// Inventory value on the left and average service level on the right, padded
					// into one line by insertSpace.
					String iv = Formats.getDefaultFormats().kmb(scTwinLocation.getProductsAtLocationStats().getCurrentInventoryValue()) + " " + Messages.messages().CURRENCY;
					String sl = Messages.messages().LOCATION_CALLOUT_SL + " " + Formats.getDefaultFormats().percentTwoDecimals(scTwinLocation.getProductsAtLocationStats().getAverageServiceLevel());
					return insertSpace(iv, sl);
				})
				.withHorizontalAlignment(HorizontalAlignment.RIGHT)
				.withVerticalAlignment(VerticalAlignment.BOTTOM)
				.withFontSize(() -> 8);
		withShape(textShape);
		currentHeight += ROW_HEIGHT;

		double currentHeightForHistogram = currentHeight;
		// Buffer-zone histogram over the union of both zone enumerations, colored through
		// ZONE_COLORS_MAPPING.
		withShape(new ColorHistogramShape(
				WIDTH - 2 * MARGIN,
				ROW_HEIGHT,
				() -> scTwinLocation.getProductsAtLocationStats().getBufferZonesStats(), com.quanotec.utils.Utils.union(List.of(AbstractTOCFeature.Zone.values()), List.of(DDMRPFeature.Zone.values())),
				Mappings.ZONE_COLORS_MAPPING::apply
		).withPoint(new Point(MARGIN, currentHeightForHistogram)));
		currentHeight += ROW_HEIGHT + VERTICAL_GAP * 2;

		// Each product row adds 18 and then takes back 5, a net 13 per row.
		if (!productAtLocations.isEmpty()) {
			createTextBar(productAtLocations, 0);
		}

		if (productAtLocations.size() > 1) {
			createTextBar(productAtLocations, 1);
		}

		if (productAtLocations.size() > 2) {
			createTextBar(productAtLocations, 2);
		}

		// With more than three products, a "+ n more" row stands for the rest; its gap is cut by
		// 4, a net 14.
		if (productAtLocations.size() > 3) {
			addRightTextBar(() -> "+ " + (productAtLocations.size() - 3) + " " + Messages.messages().LOCATION_CALLOUT_MORE);
			currentHeight -= VERTICAL_GAP * 2;
		}

		double currentHeightForCapacyUsageHistogram = currentHeight;
		// The capacity row uses the location's most used storage limit for both the fill and the
		// "percent [unit]" label.
		withShape(new ColorHistogramShape(
				WIDTH - 2 * MARGIN,
				ROW_HEIGHT,
				() -> scTwinLocation.getMostUsedStorageLimit().getCapacityUsagePercentage(),
				() -> String.format("%s [%s]", Formats.getDefaultFormats().percent(scTwinLocation.getMostUsedStorageLimit().getCapacityUsagePercentage()), scTwinLocation.getMostUsedStorageLimit().getCapacityUnitName()),
				Color.ORANGE
		).withPoint(new Point(MARGIN, currentHeightForCapacyUsageHistogram)));
		// Heights add up as 18 header, 18 title, 16 stats, 20 histogram, 13 per product, 14 for
		// the overflow row and 20 here: three products and no overflow end at 131, which the
		// background's height supplier then reads.
		currentHeight += ROW_HEIGHT + VERTICAL_GAP * 2;

		//have to set background after calculation of all shapes (for size calculation)
		addShapeToBack(new RoundedRectangleShape(() -> new Point(0, 0), () -> WIDTH, () -> currentHeight, () -> MARGIN)
				.withFillColor(Color.white)
				.withLineColor(Color.gray)
		);

	}

	/**
	 * Pads with spaces so the two parts together reach MAX_LENGTH_LINE characters: lengths 10 and
	 * 8 get 9 spaces, 27 in all; if they already reach 27, they are joined with no space.
	 */
	private String insertSpace(String firstValue, String secondValue) {
		String result = firstValue;
		for (int i = 0; i < MAX_LENGTH_LINE - firstValue.length() - secondValue.length(); i++) {
			result += " ";
		}
		return result + secondValue;
	}

	/**
	 * The sort runs inside the label supplier, so each read shows whichever product currently
	 * ranks at index by inventory value, highest first.
	 */
	private void createTextBar(List<ProductAtLocation> productAtLocations, int index) {
		addRightTextBar(() -> {
			ProductAtLocation current = productAtLocations.stream().sorted(Comparator.comparingDouble((ProductAtLocation d) -> d.getCurrentInventoryValue()).reversed()).toList().get(index);
			String value = Formats.getDefaultFormats().kmb(current.getCurrentInventoryValue()) + " " + Messages.messages().CURRENCY;
			// The name is trimmed to the room left after the value, and ": " is then added before
			// padding.
			String name = Formats.trimWithEllipsis(current.getProduct().getName(), MAX_LENGTH_LINE - value.length()) + ": ";
			return insertSpace(name, value);
		});
		currentHeight -= VERTICAL_GAP * 2.5;
	}

	/**
	 * Places a HorizontalBarShape at the current offset, spanning the width inside both margins,
	 * and advances by 18.
	 */
	protected void addHorizontalBar(Supplier<String> label, Supplier<Double> fillPercent) {
		double height = currentHeight;
		withShape(new HorizontalBarShape(
				() -> new Point(MARGIN, height),
				() -> WIDTH - 2 * MARGIN,
				() -> ROW_HEIGHT,
				label,
				fillPercent));
		currentHeight += ROW_HEIGHT + VERTICAL_GAP;
	}


	/**
	 * Adds a text row at the current offset and advances by ROW_HEIGHT plus VERTICAL_GAP, 18 in
	 * all; callers may take part of that back.
	 */
	protected TextShape addRightTextBar(Supplier<String> label) {
		double height = currentHeight;
		TextShape textShape = new TextShape(() -> new Point(MARGIN, height), label)
				.withHorizontalAlignment(HorizontalAlignment.RIGHT)
				.withVerticalAlignment(VerticalAlignment.BOTTOM)
				.withFontSize(() -> 8);
		withShape(textShape);
		currentHeight += ROW_HEIGHT + VERTICAL_GAP;
		return textShape;
	}

}

/*
 * Draws a production arc from one source product to the produced product. The base class receives
 * a supplier of the quantity of the source product whose production has finished, plus a flag that
 * is true when the production parameters list more than one source product. A replicating group
 * draws the processing center's current batch as an orange circle placed along the polyline by its
 * completion fraction, but only while that batch uses these exact production parameters. The icon
 * shows the processing center name as a link, with a label comparing backlog days to the
 * production time buffer.
 */
package com.quanotec.supplychaintwin.application.shapes.productgraph;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.CircleShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.animation.shapes.shapes2d.ImageShape;
import com.quanotec.animation.shapes.shapes2d.ReplicatingGroupShape;
import com.quanotec.animation.shapes.shapes2d.RoundedRectangleShape;
import com.quanotec.animation.shapes.shapes2d.TextShape;
import com.quanotec.geometry.Point;
import com.quanotec.geometry.Polyline;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.supplychaintwin.simulation.location.plant.BatchDescriptor;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenter;
import com.quanotec.supplychaintwin.simulation.location.plant.ProcessingCenterBacklog;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionFeature;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionParameters;
import com.quanotec.utils.Colors;
import com.quanotec.utils.format.Formats;

import java.awt.Color;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.function.Supplier;

public class ProductionLinkShape extends AbstractProductGraphArcShape {

	private final ProductionParameters productionParameters;
	private final SCTwinProduct sourceProduct;
	private final Runnable onHeaderClicked;
	private final Runnable redrawer;

	protected ProductionLinkShape(ProductionFeature productionFeature, ProductionParameters productionParameters,
			SCTwinProduct sourceProduct,
			Polyline polyline, SCTwinProduct producedProduct,
			Runnable onHeaderClicked, Runnable redrawer) {
		// The last argument is true when more than one source product feeds these production
		// parameters.
		super(polyline, producedProduct, () -> totalUnitsArrived(productionFeature, sourceProduct), 
				productionParameters.sourceProducts().size() > 1);
		this.productionParameters = productionParameters;
		this.sourceProduct = sourceProduct;
		this.onHeaderClicked = onHeaderClicked;
		this.redrawer = redrawer;
		// getProductionBatchDescriptors supplies the elements, which createBatchShape turns into
		// shapes. Both run after the fields above are assigned, and init() follows.
		withShape(new ReplicatingGroupShape()
				.withElements(this::getProductionBatchDescriptors)
				.withShapeGenerator(this::createBatchShape)
		);
		init();
	}

	private static double totalUnitsArrived(ProductionFeature productionFeature, SCTwinProduct sourceProduct) {
		// A missing production feature counts as zero finished quantity.
		return productionFeature == null ? 0.0 : productionFeature.getFinishedProductionQuantity(sourceProduct);
	}

	@Override
	public GroupShape getIconShape() {
		// The rounded 24 by 20 box at (-12, -10) is centred on the icon point. The processing
		// center name, trimmed to 30 characters, sits at y 12 and the backlog label at y 27.
		GroupShape result = new GroupShape();		
		result.addShape(new RoundedRectangleShape(() -> new Point(-12, -10), () -> 24.0, () -> 20.0, () -> 5.0)
				.withFillColor(Colors.white).withLineColor(Colors.navy));
		result.addShape(new ImageShape(IconsMapping.PROCESSING_CENTER)
				.withCentered(() -> true));
		result.addShape(new TextShape(Formats.trimWithEllipsis(productionParameters.processingCenter().getName(), 30))
				.withPseudoLink(onHeaderClicked, redrawer)
				.withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
				.withVerticalAlignment(AbstractShape.VerticalAlignment.BOTTOM)
				.withPoint(new Point(0, 12))
				);
		result.addShape(new TextShape(getProductionLinkBacklogAndTimeBufferSupplier())
				.withHorizontalAlignment(AbstractShape.HorizontalAlignment.CENTER)
				.withVerticalAlignment(AbstractShape.VerticalAlignment.BOTTOM)
				.withPoint(new Point(0, 27))
				);
		return result;
	}
	
	/**
	 * The backlog object is looked up once. Its duration in days, and the time buffer, are read
	 * each time the supplier runs.
	 */
	private Supplier<String> getProductionLinkBacklogAndTimeBufferSupplier() {
		ProcessingCenter pc = productionParameters.processingCenter();
		ProcessingCenterBacklog pcBacklog = pc.getProcessingCenterBacklog();
		return () -> getActualAndPlannedTimeLabel(
				pcBacklog.getBacklogDuration(ChronoUnit.DAYS), 
				productionParameters.productionTimeBuffer());
	}

	private List<BatchDescriptor> getProductionBatchDescriptors() {
		BatchDescriptor currentBatch = productionParameters.processingCenter().getCurrentBatch();
		if (currentBatch == null) return List.of();
		// Compared by reference, so a batch running on the same processing center for other
		// production parameters puts nothing on this arc.
		if (currentBatch.productionParameters() != productionParameters) return List.of();
		return List.of(currentBatch);
	}

	protected AbstractShape createBatchShape(BatchDescriptor batchDescriptor) {
		// The circle sits at the completion fraction times the polyline length. For example, 0.25
		// on a 400-long polyline places it 100 along the curve.
		return new CircleShape(() -> polyline.getPointByAbsoluteOffset( 
				batchDescriptor.productionParameters().processingCenter().getCurrentBatchCompletionFraction() *
				polyline.getLength() ), () -> 8.0)
			.withFillColor(Color.ORANGE)
			.withLineColor(Color.ORANGE.darker());
	}
	
	@Override
	public Color getArrowColor() {
		// Every production arc is drawn navy, whatever its mode.
		return Colors.navy;
	}

	@Override
	public Supplier<String> getLeadTimeLabelSupplier() {
		// Production arcs show no lead-time label. The backlog and buffer label on the icon is
		// shown instead.
		return () -> "";
	}
}

/*
 * Shows one product, taken from the part's object: a fixed-scale description panel above an
 * interactive product graph. The graph's callbacks open the product-at-location part or a
 * processing center part. The part watches for the next INIT_MODEL message and closes itself when
 * that model is null or differs from the remembered one.
 */
package com.quanotec.supplychaintwin.application.parts.simulation;

import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.platform.animation.swt.SWT2DSimulationViewImpl;
import com.quanotec.supplychaintwin.application.parts.singlepl.ProductAtLocationPart;
import com.quanotec.supplychaintwin.application.shapes.ProductDescriptionShape;
import com.quanotec.supplychaintwin.application.shapes.productgraph.ProductGraphShape;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.ITransportationModeManager;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.location.CapacityUnit;
import com.quanotec.supplychaintwin.simulation.location.SCTwinProduct;
import com.quanotec.viewupdater.service.IViewUpdaterService;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.Collections;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ProductPart {

	@Inject
	private CentralPartstackUtils centralPartstackUtils;

	@Inject
	private MessageManager messageManager;

	@Inject
	private IViewUpdaterService viewUpdaterService;

	@Inject
	private ITransportationModeManager transportationModeManager;

	@Inject
	private EPartService partService;

	private SWT2DSimulationViewImpl summaryAnimation;
	private SWT2DSimulationViewImpl graphAnimation;
	private SCTwinProduct product;
	private Model model;
	private MPart mPart;

	@PostConstruct
	public void createComposite(Composite parent, MPart mPart) {
		this.mPart = mPart;
		// The part's object must be a SCTwinProduct.
		product = (SCTwinProduct) mPart.getObject();

		new ToolBarComposite(parent, this::createToolBar, this::createContents);

		// showProduct draws into the views that createContents built during the ToolBarComposite
		// construction.
		showProduct(product);
		mPart.setLabel(product.getName());
		// subscribeOnce reacts to a single INIT_MODEL message.
		messageManager.subscribeOnce("INIT_MODEL", this::onShowModel);
	}

	protected void createToolBar(Composite parent) {

		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		// The command calls graphAnimation when clicked, so the graph view has been created by
		// then.
		ToolItem item = ToolbarUtils.addCommandItem(toolBar, IconsMapping.CENTERING,
				Messages.messages().toolbar_centering, () -> graphAnimation.adjustWindow());
		item.setText(Messages.messages().toolbar_centering);
		item.setToolTipText(Messages.messages().tooltip_centering);

	}


	private void createContents(Composite parent) {
		parent.setLayout(new GridLayout(1, false));

		Composite summaryAnimationParent = new Composite(parent, 0);
		// The summary strip grows only horizontally and keeps a fixed height hint; the body below
		// takes the remaining space.
		summaryAnimationParent.setLayoutData(GridDataFactory.fillDefaults().hint(400, DisplayUtils.getRelativeSize(80))
				.grab(true, false).create());
		createSummaryAnimation(summaryAnimationParent);

		Composite bodyParent = new Composite(parent, 0);
		bodyParent.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());

		createBody(bodyParent);
	}

	private void createSummaryAnimation(Composite parent) {
		summaryAnimation = new SWT2DSimulationViewImpl(parent);
		// Registering with the default updater makes the view redraw when the simulation updates.
		viewUpdaterService.getDefaultUpdater().addView(summaryAnimation);
	}


	// Create composite
	private void createBody(Composite parent) {
		graphAnimation = new SWT2DSimulationViewImpl(parent);

		viewUpdaterService.getDefaultUpdater().addView(graphAnimation);
	}

	// Load model
	private void onShowModel(Model model) {
		// && binds tighter than ||. this.model starts null and is set only here, so the first
		// non-null model that arrives while a product is shown also counts as a replacement.
		if (model == null || product != null && this.model != model) { 
			// model deleted or replaced
			this.model = model;
			summaryAnimation.removeAllShapes();
			graphAnimation.removeAllShapes();
			product = null;
			// With force set to true, EPartService removes the part instead of only hiding it.
			partService.hidePart(mPart, true);
		}
		this.model = model;
	}

	// Show product
	private void showProduct(SCTwinProduct product) {
		// Both views are cleared first, so a null product leaves them empty.
		summaryAnimation.removeAllShapes();
		graphAnimation.removeAllShapes();
		if (product == null) {
			return;
		}
		ProductDescriptionShape shape = new ProductDescriptionShape(product, IconsMapping.getImage("/icons/productBig.png") );
		shape.withFixedScale(1.0);
		summaryAnimation.addShape(shape);
		
		// A processing center clicked in the graph opens with day and embedded units rather than
		// any choice made in the processing centers table.
		graphAnimation.addShape(new ProductGraphShape(product, Collections.emptyList(),
				() -> graphAnimation.redraw(), prodLocToShow -> centralPartstackUtils.showPart(ProductAtLocationPart.class, prodLocToShow),
				processingCenter -> centralPartstackUtils.showPart(ProcessingCenterPart.class,
								new PlantPart.PlantPartState(processingCenter, StatsTimeUnit.DAY, CapacityUnit.EMBEDDED)),
						transportationModeManager));

		// asyncExec runs the fit after the current UI work, once the view has been laid out.
		Display.getDefault().asyncExec(graphAnimation::adjustWindow); // fits the graph once the view has been laid out
	}

}

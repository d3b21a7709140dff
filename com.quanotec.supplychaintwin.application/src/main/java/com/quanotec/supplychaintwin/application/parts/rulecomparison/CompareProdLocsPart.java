/*
 * Builds a table of the product-locations that run under the identity experiment's rule. Each row
 * gives the spread between the highest and lowest service level, inventory value and availability
 * that the best and worst experiments reach for that product-location. Selecting a row pushes the
 * product-location, taken from each experiment's own model, into six chart parts: one best and one
 * worst per rule type. Toolbar actions and table refreshes reach this part and its neighbours
 * through messageManager messages. The toolbar is built before the contents, and the table must
 * exist before updateTableData fills it.
 */
package com.quanotec.supplychaintwin.application.parts.rulecomparison;

import com.quanotec.charts.TimeLineChart;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.Product;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.application.parts.singlepl.ProductAtLocationPart;
import com.quanotec.supplychaintwin.application.perspective.PerspectiveUtils;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperiment;
import com.quanotec.supplychaintwin.application.ruleexperiment.RuleExperimentRunner;
import com.quanotec.supplychaintwin.application.scenario.IScenarioSaver;
import com.quanotec.supplychaintwin.application.states.AppStatePerspective;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Utils;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.RuleType;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.utils.format.Formats;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class CompareProdLocsPart {

	/**
	 * One table row: the product-location as it sits in the identity model, plus three spreads
	 * computed across the filtered experiments.
	 */
	private record ProdLocsTableItem(ProductAtLocation productAtLocation, double perServiceLevel, double perInvValue,
			double perAvailability) {

		/**
		 * Looks the product-location up by product and location identifier in each experiment's
		 * model, because every experiment holds its own objects, and keeps a running minimum and
		 * maximum of each metric; for example, service levels 0.92, 0.85 and 0.97 give a spread of
		 * 0.12, which the table shows as a percent.
		 */
		static ProdLocsTableItem of(ProductAtLocation productAtLocation, List<RuleExperiment> sixExperiments) {
			String productId = productAtLocation.getProduct().getIdentifier();
			String locationId = productAtLocation.getLocation().getIdentifier();
			double minServiceLevel = Double.MAX_VALUE;
			double maxServiceLevel = Double.MIN_VALUE;
			double minInvValue = Double.MAX_VALUE;
			double maxInvValue = Double.MIN_VALUE;
			double minAvailability = Double.MAX_VALUE;
			double maxAvailability = Double.MIN_VALUE;
			for (RuleExperiment experiment : sixExperiments) {
				Model model = experiment.getModel();
				ProductAtLocation prodLocInExperiment = model.getProductLocation(productId, locationId);
				minServiceLevel = Math.min(minServiceLevel, prodLocInExperiment.getServiceLevel());
				maxServiceLevel = Math.max(maxServiceLevel, prodLocInExperiment.getServiceLevel());
				minInvValue = Math.min(minInvValue, prodLocInExperiment.getAverageInventoryValue());
				maxInvValue = Math.max(maxInvValue, prodLocInExperiment.getAverageInventoryValue());
				minAvailability = Math.min(minAvailability, prodLocInExperiment.getProductAvailability());
				maxAvailability = Math.max(maxAvailability, prodLocInExperiment.getProductAvailability());
			}
			// The inventory value spread goes through zidz together with the minimum rather than
			// being stored raw, while service level and availability keep the plain maximum minus
			// minimum.
			return new ProdLocsTableItem(
			  productAtLocation,
			  maxServiceLevel - minServiceLevel,
			  com.quanotec.utils.Utils.zidz(maxInvValue - minInvValue, minInvValue),
			  maxAvailability - minAvailability
			);
		}
	}

	/**
	 * Ids of the six chart parts, searched in the top-level window of the active part;
	 * adjustPlots, showLegend, ensurePlotSyncIsSetUp and the reset branch of showProdLocInSixPlots
	 * all walk this list, while showProdLoc takes the same ids in best and worst pairs.
	 */
	private static final List<String> SIX_PRODLOCS_PART_IDS = List.of(
	  "com.quanotec.supplychaintwin.application.part.minmax.best",
	  "com.quanotec.supplychaintwin.application.part.minmax.worst",
	  "com.quanotec.supplychaintwin.application.part.penetrationtoc.best",
	  "com.quanotec.supplychaintwin.application.part.penetrationtoc.worst",
	  "com.quanotec.supplychaintwin.application.part.ddmrp.best",
	  "com.quanotec.supplychaintwin.application.part.ddmrp.worst"
	);

	@Inject
	private MessageManager messageManager;
	@Inject
	private AppData appData;
	@Inject
	private MApplication application;
	@Inject
	private EModelService modelService;
	@Inject
	private EPartService partService;
	@Inject
	private AppStatePerspective appStatePerspective;
	@Inject
	private MApplication app;
	@Inject
	private IEventBroker eventBroker;
	@Inject
	private Shell shell;
	@Inject
	private IScenarioSaver<Scenario> scenarioSaver;

	private static final String PART_ID = "com.quanotec.supplychaintwin.application.part.rulecomparison.compare.prodlocs";

	private TableView<ProdLocsTableItem> prodLocsTable;

	/**
	 * Last legend state from the toolbar, re-applied after each selection so that newly filled
	 * charts match it.
	 */
	private boolean legendIsVisible = false;
	/**
	 * Replaced by the save action's result, set back to true on each table refresh, and passed by
	 * the home button to the perspective switch.
	 */
	private boolean isExistUnsavedScenario = true;
	/**
	 * Updated by SYNC_PLOTS messages and read through a supplier inside the chart sync wiring, so
	 * a later toggle also reaches charts that were wired earlier.
	 */
	private boolean synchronizePlots = false;
	/**
	 * Cleared again while any of the six parts has no object yet, so the next selection retries
	 * the wiring.
	 */
	private boolean plotSyncIsSetUp = false;
	/**
	 * Set.add returns false for an id already present, so each part's inventory chart is wired for
	 * sync at most once.
	 */
	private final Set<String> syncedPartIds = new HashSet<>();

	/**
	 * Runs once after injection; ToolBarComposite receives the toolbar and content builders as
	 * callbacks, so the table is created there and not here.
	 */
	@PostConstruct
	public void createComposite(Composite parent, MPart mPart) {
		new ToolBarComposite(
		  parent,
				this::initializeToolBar,
				this::initContents
		);

		// Announces this part on both visible and activated events, which the scenarios part uses
		// to collapse its bottom area and expand the six charts; the identity check ignores events
		// for other parts.
		partService.addPartListener(new PartListenerAdapter() {
			@Override
			public void partVisible(MPart topPart) {
				if (topPart == mPart) {
					messageManager.send("RULE_EXPERIMENT_COMPARE_PROD_LOCS_VISIBLE", null);
				}
			}
			@Override
			public void partActivated(MPart topPart) {
				if (topPart == mPart) {
					messageManager.send("RULE_EXPERIMENT_COMPARE_PROD_LOCS_VISIBLE", null);
				}
			}
		});

		// Finished experiments rebuild the table; the adjust and legend messages are the ones this
		// part's own toolbar sends, so they come back here and fan out to the six charts.
		messageManager.subscribe("RULE_EXPERIMENT_FINISHED", messageBody -> updateTableData(), true);
		messageManager.subscribe("RULE_EXPERIMENT_ADJUST_PLOTS", messageBody -> adjustPlots(), true);
		messageManager.subscribe("RULE_EXPERIMENT_SHOW_LEGEND", this::showLegend, true);
		// The message body must be a Boolean; a null body fails when it is unboxed.
		messageManager.subscribe("SYNC_PLOTS", sync -> synchronizePlots = (boolean) sync, true);
	}

	private void initializeToolBar(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);

		// Reset first asks the six charts to adjust, then rebuilds the current perspective from
		// its template; activating this part again is queued with asyncExec, so it runs only after
		// the reset call has returned.
		ToolItem resetToolbarItem = ToolbarUtils.addCommandItem(
		  toolBar,
		  IconsMapping.REFRESH,
		  Messages.messages().RESET_VIEW,
		  () -> {
			  messageManager.send("RULE_EXPERIMENT_ADJUST_PLOTS", null);
			  PerspectiveUtils.resetPerspectiveByTemplateAll(
			    modelService,
			    application,
			    partService,
			    appStatePerspective.getCurrentPerspective()
			  );
			  // bring focus back to this part
			  Display.getCurrent().asyncExec(() ->
			      messageManager.activatePart(getClass()));
	  });
		resetToolbarItem.setText(Messages.messages().RESET_VIEW);
		resetToolbarItem.setToolTipText(Messages.messages().TOOLTIP_RESET_VIEW);

		// The check item does not touch the charts directly; its state goes out as a message and
		// reaches showLegend through the subscription in createComposite.
		ToolItem legendToolbarItem = ToolbarUtils.addCheckItem(
			toolBar,
			IconsMapping.LEGEND,
			Messages.messages().SHOW_LEGEND,
			visible -> messageManager.send("RULE_EXPERIMENT_SHOW_LEGEND", visible),
			false
		);
		legendToolbarItem.setText(Messages.messages().SHOW_LEGEND);
		legendToolbarItem.setToolTipText(Messages.messages().TOOLTIP_SHOW_LEGEND);

		// SAVE button
		ToolbarUtils.addCommandItem(
		  toolBar,
		  IconsMapping.SAVE,
		  Messages.messages().SAVE,
		  () -> isExistUnsavedScenario= RuleComparisonUtils.saveScenariesFromCompareRulesPerspective(
		    parent.getShell(),
		    appData.getRuleExperimentRunner(),
		    scenarioSaver)
		).setText("Save");
		// HOME button
		ToolbarUtils.addCommandItem(
				toolBar,
				IconsMapping.getImage("/icons/home.png"),
				Messages.messages().HOME,
				() -> PerspectiveUtils.switchToEditorPerspective(
				  isExistUnsavedScenario,shell,appStatePerspective)
		).setText(Messages.messages().HOME);
	}

	/**
	 * Table first, then data, because updateTableData writes into prodLocsTable.
	 */
	private void initContents(Composite parent) {
		createProdLocsTable(parent);
		updateTableData();
	}

	/**
	 * Chart parts that are absent, are not MParts, or have no object yet are skipped; the cast
	 * relies on every found part's object being a ProductAtLocationPart.
	 */
	private void adjustPlots() {
		MWindow window = modelService.getTopLevelWindowFor(partService.getActivePart());
		for (String partId : SIX_PRODLOCS_PART_IDS) {
			MUIElement part = modelService.find(partId, window);
			if (part instanceof MPart) {
				ProductAtLocationPart prodLocPart = (ProductAtLocationPart) ((MPart) part).getObject();
				if (prodLocPart != null) {
					prodLocPart.adjustPlots();
				}
			}
		}
	}

	/**
	 * The state is stored before the loop, so charts that are skipped here still receive it after
	 * the next selection.
	 */
	private void showLegend(boolean visible) {
		legendIsVisible = visible;
		MWindow window = modelService.getTopLevelWindowFor(partService.getActivePart());
		for (String partId : SIX_PRODLOCS_PART_IDS) {
			MUIElement part = modelService.find(partId, window);
			if (part instanceof MPart) {
				ProductAtLocationPart prodLocPart = (ProductAtLocationPart) ((MPart) part).getObject();
				if (prodLocPart != null) {
					prodLocPart.showLegend(visible);
				}
			}
		}
	}

	/**
	 * The table starts empty; the first two columns show product and location names, the three
	 * spread columns are formatted as percents, and every selection change drives the six charts.
	 */
	private void createProdLocsTable(Composite parent) {
		prodLocsTable = new TableView<>(parent, List.of());

		prodLocsTable.column(i -> i.productAtLocation().getProduct())
				.name(Messages.messages().PRODUCT)
		    .width(150)
				.format(Product::getName)
		    .tooltip(Messages.messages().tooltip_COMPARE_PRODUCT_LOCATIONS_PRODUCT);
		prodLocsTable.column(i -> i.productAtLocation().getLocation())
				.name(Messages.messages().obj_ABSTRACT_PRODUCT_LOCATION_RECORD_col_ABSTRACT_LOCATION)
		    .width(150)
		    .format(Location::getName)
		    .tooltip(Messages.messages().tooltip_COMPARE_PRODUCT_LOCATIONS_LOCATION);
		prodLocsTable.column(ProdLocsTableItem::perServiceLevel)
				.name(Messages.messages().BEST_VS_WORST_SERVICE_LEVEL)
				.width(200)
		    .format(Formats.getDefaultFormats()::percentSign)
				.tooltip(Messages.messages().tooltip_COMPARE_PRODUCT_LOCATIONS_BEST_VS_WORST_SERVICE_LEVEL);
		prodLocsTable.column(ProdLocsTableItem::perInvValue)
				.name("Best vs. worst inventory value")
		    .format(Formats.getDefaultFormats()::percentSign)
		    .width(200)
		    .tooltip(Messages.messages().tooltip_COMPARE_PRODUCT_LOCATIONS_BEST_VS_WORST_INV_VALUE);
		prodLocsTable.column(ProdLocsTableItem::perAvailability)
				.name(Messages.messages().BEST_VS_WORST_AVAILABILITY)
		    .width(200)
		    .format(Formats.getDefaultFormats()::percentSign)
		    .tooltip(Messages.messages().tooltip_COMPARE_PRODUCT_LOCATIONS_BEST_VS_WORST_AVAILABILITY);

		prodLocsTable.addSelectedItemChangedHandler(this::showProdLocInSixPlots);
	}

	/**
	 * A null selection clears all six charts and hides their icon and name; otherwise sync is
	 * wired and each rule type's best and worst pair fills two charts.
	 */
	private void showProdLocInSixPlots(ProdLocsTableItem prodLoc) {
		MWindow window = modelService.getTopLevelWindowFor(partService.getActivePart());

		if (prodLoc == null) {
			// Reset
			for (String partId : SIX_PRODLOCS_PART_IDS) {
				MUIElement part = modelService.find(partId, window);
				if (part instanceof MPart) {
					ProductAtLocationPart prodLocPart = (ProductAtLocationPart) ((MPart) part).getObject();
					if (prodLocPart != null) {
						prodLocPart.onShowModel(null);
						prodLocPart.setIconAndProdLocNameVisible(false);
					}
				}
			}
			return;
		}

		// Sync is wired lazily on the first non-null selection and retried on later ones while any
		// chart part still has no object.
		ensurePlotSyncIsSetUp(window);

		String productId = prodLoc.productAtLocation.getProduct().getIdentifier();
		String locationId = prodLoc.productAtLocation.getLocation().getIdentifier();
		// A rule type that is missing from this map yields null, and showProdLoc then leaves that
		// pair of charts unchanged.
		Map<RuleType, RuleExperimentRunner.BestAndWorst> bestAndWorstByRuleType = appData.getRuleExperimentRunner().getBestAndWorstByRuleType();

		showProdLoc(
				productId,
				locationId,
				window,
				"com.quanotec.supplychaintwin.application.part.minmax.best",
				"com.quanotec.supplychaintwin.application.part.minmax.worst",
				bestAndWorstByRuleType.get(RuleType.MIN_MAX)
		);
		showProdLoc(
				productId,
				locationId,
				window,
				"com.quanotec.supplychaintwin.application.part.penetrationtoc.best",
				"com.quanotec.supplychaintwin.application.part.penetrationtoc.worst",
				bestAndWorstByRuleType.get(RuleType.PENETRATION_TOC)
		);
		showProdLoc(
				productId,
				locationId,
				window,
				"com.quanotec.supplychaintwin.application.part.ddmrp.best",
				"com.quanotec.supplychaintwin.application.part.ddmrp.worst",
				bestAndWorstByRuleType.get(RuleType.DDMRP)
		);

		// Re-applies the stored legend state to the charts just filled.
		showLegend(legendIsVisible);
	}

	/**
	 * The flag is set before the loop and cleared only when a found part has no object; ids not
	 * found in the window do not clear it, and each chart is wired with an empty range callback.
	 */
	private void ensurePlotSyncIsSetUp(MWindow topLevelWindow) {
		if (plotSyncIsSetUp) {
			return;
		}
		plotSyncIsSetUp = true;

		for (String partId : SIX_PRODLOCS_PART_IDS) {
			MUIElement part = modelService.find(partId, topLevelWindow);
			if (part instanceof MPart) {
				ProductAtLocationPart prodLocPart = (ProductAtLocationPart) ((MPart) part).getObject();
				if (prodLocPart == null) {
					plotSyncIsSetUp = false;
					continue;
				}
				TimeLineChart inventoryChart = prodLocPart.getInventoryLineChart();
				// A null inventory chart is not recorded in syncedPartIds, so it is tried again
				// only if another part without an object cleared plotSyncIsSetUp.
				if (inventoryChart != null && syncedPartIds.add(partId)) {
					Utils.syncPlots(
					  inventoryChart,
					  messageManager,
					  () -> synchronizePlots,
					  (beginArgument, endArgument) -> {}
					);
				}
			}
		}
	}

	/**
	 * Each chart is cleared with onShowModel(null) before it gets the product-location from its
	 * own experiment's model, looked up by identifier, so best and worst show separate simulation
	 * results.
	 */
	private void showProdLoc(String productId, String locationId, MWindow topLevelWindow, String partIdBest, String partIdWorst, RuleExperimentRunner.BestAndWorst bestAndWorstExperiments) {
		if (bestAndWorstExperiments == null) {
			return;
		}

		MUIElement best = modelService.find(partIdBest, topLevelWindow);
		if (best instanceof MPart && ((MPart) best).getObject() != null) {
			ProductAtLocationPart prodLocPart = (ProductAtLocationPart) ((MPart) best).getObject();
			prodLocPart.onShowModel(null);
			prodLocPart.setIconAndProdLocNameVisible(false);
			prodLocPart.showProductAtLocation(bestAndWorstExperiments.best().getModel().getProductLocation(productId, locationId));
		}

		MUIElement worst = modelService.find(partIdWorst, topLevelWindow);
		if (worst instanceof MPart && ((MPart) worst).getObject() != null) {
			ProductAtLocationPart prodLocPart = (ProductAtLocationPart) ((MPart) worst).getObject();
			prodLocPart.onShowModel(null);
			prodLocPart.setIconAndProdLocNameVisible(false);
			prodLocPart.showProductAtLocation(bestAndWorstExperiments.worst().getModel().getProductLocation(productId, locationId));
		}
	}

	/**
	 * Without a runner or an identity experiment, the table is emptied and the unsaved flag keeps
	 * its value.
	 */
	private void updateTableData() {
		RuleExperimentRunner runner = appData.getRuleExperimentRunner();
		if (runner == null) {
			prodLocsTable.setData(List.of());
			return;
		}
		if (runner.getIdentityExperiment().isEmpty()) {
			prodLocsTable.setData(List.of());
			return;
		}
		RuleExperiment identityExperyment = runner.getIdentityExperiment().get();
		Model model = identityExperyment.getModel();
		// Null entries in the best and worst list are dropped, so the spreads cover only the
		// experiments that are present.
		List<RuleExperiment> sixExperiments = runner.getAllBestAndWorstExperiments().stream().filter(Objects::nonNull).toList();

		// Rows are the keys of the identity model's rule mapping whose rule is the very same
		// object as the identity experiment's rule, compared by reference.
		List<ProdLocsTableItem> prodLocs = model
				.getMapping()
				.rulesMap
				.entrySet()
				.stream()
				.filter(entry -> entry.getValue() == identityExperyment.getRule())
				.map(Map.Entry::getKey)
				.map(prodLoc -> ProdLocsTableItem.of(prodLoc, sixExperiments))
				.toList();

		prodLocsTable.setData(prodLocs);
		// Selects the first row whenever there is one; an empty list leaves no selection.
		if (!prodLocs.isEmpty()) {
			prodLocsTable.setSelectedRowIndex(0);
		}

		// Fresh results count as unsaved until the save action reports otherwise.
		isExistUnsavedScenario=true;
	}

}

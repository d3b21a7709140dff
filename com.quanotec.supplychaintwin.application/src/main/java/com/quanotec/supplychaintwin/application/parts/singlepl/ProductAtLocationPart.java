/*
 * Shows one product at one location as an SWT part with a summary strip, a body split into charts
 * and rule pages, and a toolbar. The displayed product-at-location comes from the part object in
 * the simulation and comparison perspectives, and from model messages in the single-PL and testing
 * perspectives. showProductAtLocation rebuilds everything from the features present on the
 * product-at-location: an inventory chart, a cumulative chart, a daily table and the page for the
 * current inventory rule. Chart and table series are suppliers that read live feature histories,
 * so redraws from the stats updater follow a running model. Choosing another rule edits the
 * scenario through an undoable command and reruns the model, and the resulting model is posted
 * back as a message.
 */
package com.quanotec.supplychaintwin.application.parts.singlepl;

import com.quanotec.animation.swt.SWT2DAnimationViewImpl;
import com.quanotec.charts.Legend;
import com.quanotec.charts.TimeLineChart;
import com.quanotec.charts.axes.ticks.AxisTimeStyle;
import com.quanotec.charts.swt.Charts;
import com.quanotec.desktop.properties.PropertyPageContainer;
import com.quanotec.desktop.ui.views.HorizontalSashForm;
import com.quanotec.desktop.ui.views.TableView;
import com.quanotec.desktop.ui.views.ToolBarComposite;
import com.quanotec.desktop.utils.DisplayUtils;
import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.desktop.utils.ToolbarUtils;
import com.quanotec.emf.commands.AddCommand;
import com.quanotec.emf.commands.CommandsManager;
import com.quanotec.engine.Engine;
import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychainlibrary.features.ActualInventoryFeature;
import com.quanotec.supplychainlibrary.features.CrossDockFeature;
import com.quanotec.supplychainlibrary.features.DDMRPFeature;
import com.quanotec.supplychainlibrary.features.DemandForecastFeature;
import com.quanotec.supplychainlibrary.features.DownstreamOrdersFulfillmentFeature;
import com.quanotec.supplychainlibrary.features.IDemandFeature;
import com.quanotec.supplychainlibrary.features.IOrderingFeature;
import com.quanotec.supplychainlibrary.features.InfiniteSupplyFeature;
import com.quanotec.supplychainlibrary.features.InitialStockOnHandFeature;
import com.quanotec.supplychainlibrary.features.InventoryAdjustmentFeature;
import com.quanotec.supplychainlibrary.features.OwnDemandFeature;
import com.quanotec.supplychainlibrary.features.ReceiptsFeature;
import com.quanotec.supplychainlibrary.features.SalesAtRiskFeature;
import com.quanotec.supplychainlibrary.features.ShipmentFeature;
import com.quanotec.supplychainlibrary.features.StockOnHandFeature;
import com.quanotec.supplychainlibrary.features.StockOnOrderFeature;
import com.quanotec.supplychaintwin.application.dialogs.ScenarioErrorsDialog;
import com.quanotec.supplychaintwin.application.parts.simulation.FullProductPart;
import com.quanotec.supplychaintwin.application.parts.simulation.ProductPart;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.AbstractRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.ConsumptionTOCRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.CrossDockRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.DDMRPRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.MTORulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.MinMaxRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.PenetrationTOCRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.PenetrationTOCWithSmallTSLRulePage;
import com.quanotec.supplychaintwin.application.parts.singlepl.pages.RuleSelectionPage;
import com.quanotec.supplychaintwin.application.perspective.IPerspectives;
import com.quanotec.supplychaintwin.application.perspective.Perspective;
import com.quanotec.supplychaintwin.application.scenario.ScenarioError;
import com.quanotec.supplychaintwin.application.shapes.ProductAtLocationDescriptionShape;
import com.quanotec.supplychaintwin.application.utils.CentralPartstackUtils;
import com.quanotec.supplychaintwin.application.utils.ChartUtils;
import com.quanotec.supplychaintwin.application.utils.IconsMapping;
import com.quanotec.supplychaintwin.application.utils.Mappings;
import com.quanotec.supplychaintwin.application.utils.validation.IScenarioCheckerFactory;
import com.quanotec.supplychaintwin.checker.Problems;
import com.quanotec.supplychaintwin.checker.problem.ProblemType;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.supplychaintwin.datamodel.DatamodelPackage;
import com.quanotec.supplychaintwin.datamodel.DatamodelUtils;
import com.quanotec.supplychaintwin.datamodel.InventoryManagementRule;
import com.quanotec.supplychaintwin.datamodel.Scenario;
import com.quanotec.supplychaintwin.datamodel.impl.ConsumptionTOCRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.CrossDockRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.DDMRPRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.MTORuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.MinMaxRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.PenetrationTOCRuleImpl;
import com.quanotec.supplychaintwin.datamodel.impl.PenetrationTOCWithSmallTSLRuleImpl;
import com.quanotec.supplychaintwin.simulation.ExperimentRun;
import com.quanotec.supplychaintwin.simulation.IModelCreator;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.supplychaintwin.simulation.SingleProductLocationModel;
import com.quanotec.supplychaintwin.simulation.location.DefaultUpstreamFeature;
import com.quanotec.supplychaintwin.simulation.location.SCTwinLocation;
import com.quanotec.supplychaintwin.simulation.location.plant.ProductionDemandFeature;
import com.quanotec.utils.Colors;
import com.quanotec.utils.Compare;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Pair;
import com.quanotec.utils.format.Formats;
import com.quanotec.utils.tablefunction.ITableFunction;
import com.quanotec.viewupdater.service.IViewUpdaterService;
import com.quanotec.visualsets.AbstractLineVisualSet;
import com.quanotec.visualsets.LineBarVisualSet;
import com.quanotec.visualsets.LineVisualSet;
import com.quanotec.visualsets.PolylineVisualSet;
import com.quanotec.visualsets.VisualSet;
import com.quanotec.visualsets.VisualSets;
import com.quanotec.visualsets.types.ILineChartVisualSet;
import com.quanotec.visualsets.utils.LegendItemState;
import com.quanotec.visualsets.utils.LineStyle;
import com.calnemex.supplychainlibrary.AbstractTOCFeature;
import com.calnemex.supplychainlibrary.MinMaxFeature;
import com.calnemex.supplychainlibrary.PenetrationTOCFeature;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import java.awt.Color;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ProductAtLocationPart implements ISingleProductLocationModelPart {
	/**
	 * Pairs a toolbar icon and label with the builder that fills one child of the left sash form
	 * for that display mode.
	 */
	private record DisplayMode(Image image, String label, Consumer<Composite> contentProvider) {
	}

	/**
	 * The inventory chart mode; its builder also installs the callback that reveals the shipment
	 * lines once they carry data.
	 */
	private final DisplayMode INVENTORY_PLOT = new DisplayMode(IconsMapping.getImage("/icons/product.png"),
			Messages.messages().PRODUCT_AT_LOCATION_PART_INVENTORY, this::createInventoryLineChart);
	private final DisplayMode CUMULATIVE_PLOT = new DisplayMode(IconsMapping.getImage("/icons/cumulative.png"),
			Messages.messages().PRODUCT_AT_LOCATION_PART_CUMULATIVE, this::createCumulativeLineChart);
	private final DisplayMode TABLE = new DisplayMode(IconsMapping.getImage("/icons/table.png"), "Table",
			this::createTableView);
	/**
	 * The order of this list fixes three things that must agree: the order of the toolbar radio
	 * items, the order of the left sash children, and the weight indexes set in
	 * onChartDisplayModeChanged. Its first entry is the default mode.
	 */
	private List<DisplayMode> displayModes = List.of(INVENTORY_PLOT, CUMULATIVE_PLOT, TABLE);
	private DisplayMode getDefaultDisplayMode() {
		return displayModes.get(0);
	}
	/**
	 * Builds simulation models for rerunModel when a different rule is chosen.
	 */
	@Inject private IModelCreator<Model, Mapping> modelCreator;
	/**
	 * Maps perspective ids to Perspective values and location types to the part class opened from
	 * the description shape.
	 */
	@Inject private IPerspectives perspectives;
	@Inject private CentralPartstackUtils centralPartstackUtils;	
	@Inject private IScenarioCheckerFactory scenarioCheckerFactory;

	/**
	 * Passed to the rule selection page and to every rule page, so all of them use the same label
	 * and editor column widths.
	 */
	public static final int FIXED_LABELS_WIDTH = 280;
	public static final int FIXED_EDITORS_WIDTH = 90;

	private MessageManager messageManager;
	private IViewUpdaterService viewUpdaterService;
	private EPartService partService;
		
	private HorizontalSashForm parentHorizontalSashForm;
	private HorizontalSashForm leftHorizontalSashForm;
	private HorizontalSashForm rightHorizontalSashForm;
	private ProductAtLocationDescriptionShape topDescriptionShape;
	private TimeLineChart inventoryLineChart;
	private TimeLineChart cumulativeLineChart;
	private TableView <Double> tableView;
	
	/**
	 * The neighbours in the location's product list, found once in createComposite; they drive the
	 * previous and next buttons that exist only in the simulation perspective.
	 */
	private ProductAtLocation prevProductAtLocation;
	/**
	 * The product-at-location currently on screen, or null. Chart suppliers, table columns and the
	 * X-axis current-value marker all read this field when they run, not when they are built.
	 */
	private ProductAtLocation productAtLocation;
	private ProductAtLocation nextProductAtLocation;

	/**
	 * Kept as a field so onChartDisplayModeChanged can enable or disable it, and set its tooltip,
	 * depending on whether a rule exists.
	 */
	private ToolItem showRulesCheckItem;
	private SWT2DAnimationViewImpl summaryAnimation;
	/**
	 * True while the rules check item is selected; the right side of the parent sash gets weight
	 * 450 when true and 0 when false.
	 */
	private boolean isRulesShown;
	/**
	 * The display mode chosen last, reused when the rules toggle or a newly shown
	 * product-at-location triggers a relayout.
	 */
	private DisplayMode mode; 
	/**
	 * Starts as false and is replaced in createComposite by a perspective check. Rule pages call
	 * it only when they are built, which happens on first use inside showProductAtLocation, so
	 * they see the replaced supplier.
	 */
	private Supplier<Boolean> editorsEnabled = ()->false;
	private Perspective perspective;
	/**
	 * Holds the strip at the top of the rules side that lists the rule classes and calls setRule
	 * when one is picked.
	 */
	private PropertyPageContainer<InventoryManagementRule> ruleSelectionPageContainer;
	/**
	 * The rule found for the displayed product-at-location; setRule removes it from the scenario
	 * before adding the replacement.
	 */
	private InventoryManagementRule currentRule;
	/**
	 * Kept so a description shape built later still follows a visibility set earlier through
	 * setIconAndProdLocNameVisible.
	 */
	private boolean iconAndProdLocNameVisible = true;
	/**
	 * Inventory-chart series whose legend items get state REGULAR in showKeyVisualSets; every
	 * other series on that chart gets HIDDEN. It is cleared on each rebuild and on clearing.
	 */
	private Set<VisualSet<?>> keyInventoryPlotVisualSets = new HashSet<>();
	/**
	 * Filled by the consumers built in createBody as each child of the rule sash is created. The
	 * order of its keys is used in onChartDisplayModeChanged as the index of the matching sash
	 * child.
	 */
	private HashMap<Class<? extends InventoryManagementRule>, Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>> propertyPageCreatorByRuleClass = new LinkedHashMap<>();
	/**
	 * The rule sash child composite that a rule class's page is later built into.
	 */
	private HashMap<Class<? extends InventoryManagementRule>, Composite> compositeByRuleClass = new LinkedHashMap<>();
	/**
	 * Each rule class starts with a null container; showProductAtLocation builds the real
	 * container on first use with computeIfAbsent, which also computes when a key maps to null.
	 */
	private HashMap<Class<? extends InventoryManagementRule>, PropertyPageContainer<? extends InventoryManagementRule>> propertyPageContainerByRuleClass = new LinkedHashMap<Class<? extends InventoryManagementRule>, PropertyPageContainer<? extends InventoryManagementRule>>();
	private MPart mPart;
	/**
	 * Applied to the daily and weekly line series by onPlotModeChanged, and read on every data
	 * fetch by the stock on hand plus on order polyline.
	 */
	private LineVisualSet.InterpolationType currentInterpolationType = LineVisualSet.InterpolationType.LINEAR;
	
	/**
	 * Entry point run after injection. It resolves the perspective and, when the part carries a
	 * product-at-location, finds its previous and next entries in the location's product list
	 * (index 0 has no previous; the last index has no next). The toolbar and contents are built
	 * before anything is shown, because showProductAtLocation needs the charts, table and rule
	 * sashes. Simulation and comparison show the part object at once. Single-PL and testing wait
	 * for model messages instead, and a null model clears the part.
	 */
	@PostConstruct
	public void createComposite(Composite parent, MPerspective mPerspective, MPart mPart,
			EPartService partService, MessageManager messageManager, IViewUpdaterService viewUpdaterService) {
		
		perspective = perspectives.fromPerspectiveId(mPerspective.getElementId());
		if (mPart != null) {
			productAtLocation = (ProductAtLocation) mPart.getObject();
			if (productAtLocation != null) {
				List<ProductAtLocation> prodLocs = productAtLocation.getLocation().getProductsAtLocation();
				int index = prodLocs.indexOf(productAtLocation);
				if (index > 0) {
					prevProductAtLocation = prodLocs.get(index - 1);
				}
				if (index < prodLocs.size() - 1) {
					nextProductAtLocation = prodLocs.get(index + 1);
				}
			}
		}
		this.mPart = mPart;
		this.partService = partService;
		this.messageManager = messageManager;
		this.viewUpdaterService = viewUpdaterService;
		// Checked lazily, so rule pages built after this point decide whether their editors are
		// enabled from the perspective resolved above.
		this.editorsEnabled = () -> perspective.isSinglePL() || perspective.isTesting();
		new ToolBarComposite(parent, this::createToolBar, this::createContents);
		if (perspective == Perspective.SIMULATION || perspective == Perspective.SCENARIO_COMPARISON) {
			showProductAtLocation(productAtLocation);
			setMPartName(productAtLocation, mPart);	
		}
		else {
			if (perspective.isSinglePL() || perspective.isTesting()) {
				// The callback takes the model's main product-at-location, renames the tab and
				// redraws; a null model clears the charts, table and rule state through
				// onShowModel.
				subscribe(messageManager, perspectives.fromPerspectiveId(mPerspective.getElementId()), model -> {			
					if (model != null) {
						productAtLocation = model.getMainProductAtLocation();
						setMPartName(productAtLocation, mPart);	
						showProductAtLocation(productAtLocation);
					}
					else {
						onShowModel(null);
					}
				});
			}
		}
		if (perspective == Perspective.SINGLE_PL) {
			// onShowModel keeps the display when the incoming model is the one already shown and
			// clears it otherwise.
			messageManager.subscribe("INIT_MODEL", this::onShowModel, false);
		}
		if(perspective == Perspective.SIMULATION){
			// Registered once, so only the first perspective switch after this part is created
			// reaches onPerspectiveChanged.
			messageManager.subscribeOnce("AFTER_PERSPECTIVE_UI_SWITCH", this::onPerspectiveChanged);			
		}		
	}
	
	public TimeLineChart getInventoryLineChart() {
		return inventoryLineChart;
	}

	/**
	 * Acts only when the new perspective is SIMULATION: it clears the charts and table and hides
	 * this part. Other switches are ignored.
	 */
	private void onPerspectiveChanged(Pair<Perspective, Perspective> pair) {
		Perspective newPerspective = pair.second;
		if(newPerspective == Perspective.SIMULATION) {
			onShowModel(null);
			if (mPart != null) {
				partService.hidePart(mPart, true);
			}
		}
	}

	/**
	 * Clears the part when the model is null, or when the displayed product-at-location belongs to
	 * another model; a model equal to the displayed one leaves everything as it is. Clearing
	 * empties both charts, the table and the summary animation, and drops the saved series and
	 * neighbours so later interpolation changes skip them. In the simulation perspective it also
	 * hides the part.
	 */
	public void onShowModel(Model model) {
		if (model == null || (productAtLocation != null && ((SCTwinLocation)productAtLocation.getLocation()).getModel() != model)) {
			if (perspective == Perspective.SIMULATION && mPart != null) {
				partService.hidePart(mPart, true);
			}
			inventoryLineChart.getVisualSetContainer().clear();
			cumulativeLineChart.getVisualSetContainer().clear();
			tableView.setData(Collections.emptyList());
			summaryAnimation.removeAllShapes();
			keyInventoryPlotVisualSets.clear();
			actualInventoryVS = null;
			stockOnHandVS = null;
			waitingForShipmentUnitsVS = null;
			totalUnitsVS = null;
			weeklyDemandVS = null;
			weeklyForecastVS = null;
			salesAtRiskVS = null;
			productAtLocation = null;
			prevProductAtLocation = null;
			nextProductAtLocation = null;
		}
	}

	/**
	 * Builds the tab title from the product name, a localized connector word and the location
	 * name; both arguments must be non-null.
	 */
	private void setMPartName(ProductAtLocation productAtLocation, MPart mPart) {
		mPart.setLabel(
				productAtLocation.getProduct().getName() + " "
				+ Messages.messages().PRODUCT_AT_LOCATION_PART_AT 
				+ " " + productAtLocation.getLocation().getName());
	}

	/**
	 * Returns the rule in effect for the product-at-location, or empty when none is found. A
	 * single-product-location model holds exactly one rule. Any other model looks the
	 * product-at-location up in its mapping's rulesMap.
	 */
	private Optional<InventoryManagementRule> getRule(ProductAtLocation productAtLocation) {
		if (productAtLocation == null) {
			return Optional.empty();
		}
		Model model = ((SCTwinLocation)productAtLocation.getLocation()).getModel();
		if (model instanceof SingleProductLocationModel typedModel) {
			return Optional.ofNullable(typedModel.getRule());
		}
		else {
			return Optional.ofNullable(model.getMapping().rulesMap.get(productAtLocation));
		}
	}

	/**
	 * Replaces the current rule with a new instance of ruleClass, set to the model's datamodel
	 * product and location, through one undoable compound command. It does nothing when no
	 * product-at-location is shown or the model is not a single-product-location model. The old
	 * rule is removed only if the scenario still contains it. The model is rerun after the add
	 * runs and again after an undo, so the charts always match the scenario's rules.
	 */
	private void setRule(Class<?> ruleClass) {
		if (productAtLocation == null) {
			return;
		}
		Model model = ((SCTwinLocation)productAtLocation.getLocation()).getModel();
		if (model instanceof SingleProductLocationModel typedModel) {
			Scenario scenario = typedModel.getScenario();
			// Overrides undo so that, once both the add and the remove are reversed, the scenario
			// with the previous rule is simulated again.
			CompoundCommand cc = new CompoundCommand() {
				@Override
				public void undo() {
					super.undo();
					rerunModel(scenario);
				}
			};
			if(currentRule != null) {
				if(scenario.getRules().contains(currentRule)) {
					cc.append(RemoveCommand.create(CommandsManager.getEditingDomain(), 
							scenario, DatamodelPackage.Literals.SCENARIO__RULES, currentRule));
				}
			}
			// The rule is created inside the supplier, so the factory runs when the command runs
			// rather than now.
			cc.append(new AddCommand<>(scenario, () -> {
				InventoryManagementRule rule = (InventoryManagementRule) DatamodelUtils.create(ruleClass);
				rule.setAbstractProduct(typedModel.getDmProduct());
				rule.setAbstractLocation(typedModel.getDmLocation());
				return rule;
			}) {
				
				@Override
				public void execute() {
					super.execute();
					rerunModel(scenario);
				}
				
			});
			// Running through the shared editing domain's command stack puts the change on the
			// undo history.
			CommandsManager.getEditingDomain().getCommandStack().execute(cc);
		}
	}

	/**
	 * Validates the scenario with the single-PL checker mode before simulating. When errors exist
	 * they are shown in a dialog, and no run happens. Otherwise a fresh experiment run is executed
	 * with runFast, and its model is posted on this perspective's topic. Warnings alone do not
	 * block the run.
	 */
	private void rerunModel(Scenario scenario) {
		Problems problemsContainer = scenarioCheckerFactory.createScenarioChecker(Perspective.SINGLE_PL.getScenarioCheckerMode()).check(scenario);
		if (problemsContainer.hasErrors()) {
			// Only problems of type ERROR reach the dialog; other problem types are dropped here.
			List<ScenarioError> errors = problemsContainer.getProblems().stream().filter(p -> p.getProblemType() == ProblemType.ERROR).map(ScenarioError::of).toList();
			ScenarioErrorsDialog.createAndShow(errors);
		}
		else {
			ExperimentRun experimentRun = new ExperimentRun(modelCreator, scenario, new Engine(), 0, true);
			experimentRun.runFast();
			messageManager.post(getTopic(perspective), (SingleProductLocationModel)experimentRun.getModel());
		}
	}

	/**
	 * Builds the toolbar: display mode radios, a reset button, the rules toggle, the interpolation
	 * radios, the upstream jump, and, in the simulation perspective only, previous, next and
	 * product graph buttons. The enabled states and tooltips use productAtLocation and the
	 * neighbours as they are when the toolbar is built and are not refreshed later.
	 */
	private void createToolBar(Composite parent) {
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		ToolbarUtils.addRadioItems(toolBar, displayModes, 
				displayModes.stream().map(DisplayMode::image).toList(), displayModes.stream().map(DisplayMode::label).toList(), this::onChartDisplayModeChanged,
				getDefaultDisplayMode());
		ToolbarUtils.addSeparator(toolBar);
		ToolbarUtils.addCommandItem(toolBar, IconsMapping.RESET, Messages.messages().RESET,
				this::adjustPlots).setText(Messages.messages().RESET);
		ToolbarUtils.addSeparator(toolBar);
		// Toggling only stores the flag and lays out the sashes again with the current mode; the
		// rule pages themselves are built in showProductAtLocation.
		showRulesCheckItem = ToolbarUtils.addCheckItem(toolBar,
				IconsMapping.getImage("/icons/ruleSet.png"), Messages.messages().RULE,
				x -> {
					isRulesShown = x;
					onChartDisplayModeChanged(mode);
				}
		,false);
		showRulesCheckItem.setText("Rules");
		ToolbarUtils.addSeparator(toolBar);
		
		
		ToolbarUtils.addRadioItems(toolBar, List.of(LineVisualSet.InterpolationType.LINEAR, LineVisualSet.InterpolationType.STEP), 
				Arrays.asList(IconsMapping.getImage("/icons/linear.png"), IconsMapping.getImage("/icons/step.png")),
				Arrays.asList(Messages.messages().INTERPOLATION_TYPE__LINEAR, Messages.messages().INTERPOLATION_TYPE__STEP), 
				LineVisualSet.InterpolationType.LINEAR, 
				this::onPlotModeChanged, true);
		ToolbarUtils.addSeparator(toolBar);

		
		ToolItem goToUpstream = ToolbarUtils.addCommandItem(toolBar,
				IconsMapping.getImage("/icons/upstream.png"),
				Messages.messages().PRODUCT_AT_LOCATION_PART_UPSTREAM,
				this::openUpstreamProductAtLocation);
		// Disabled when the displayed product-at-location has no default upstream, and always
		// disabled in rule comparison.
		goToUpstream.setEnabled(getUpstream() != null && perspective != Perspective.RULE_COMPARISON);
		goToUpstream.setText(Messages.messages().PRODUCT_AT_LOCATION_PART_UPSTREAM);
		goToUpstream.setToolTipText(Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_UPSTREAM);
		if (perspective == Perspective.SIMULATION) {
			ToolItem prevProduct = ToolbarUtils.addCommandItem(toolBar, IconsMapping.LEFT, Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_PREVIOUS, this::openPreviousProduct);
			prevProduct.setText(Messages.messages().PRODUCT_AT_LOCATION_PART_PREVIOUS);
			// The tooltip names the neighbouring product only when one exists; otherwise the
			// button is disabled and keeps its plain tooltip.
			if (prevProductAtLocation != null) {
				prevProduct.setToolTipText(Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_PREVIOUS + ": " + prevProductAtLocation.getProduct().getName());
			}
			prevProduct.setEnabled(prevProductAtLocation != null);			
			ToolItem nextProduct = ToolbarUtils.addCommandItem(toolBar, IconsMapping.RIGHT, Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_NEXT, this::openNextProduct);
			nextProduct.setText(Messages.messages().PRODUCT_AT_LOCATION_PART_NEXT);
			if (nextProductAtLocation != null) {
				nextProduct.setToolTipText(Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_NEXT + ": " + nextProductAtLocation.getProduct().getName());
			}
			nextProduct.setEnabled(nextProductAtLocation != null);			
			ToolItem goToProductGraph = ToolbarUtils.addCommandItem(toolBar,
					IconsMapping.PRODUCT, Messages.messages().PRODUCT_AT_LOCATION_PART_PRODUCT_GRAPH,
					this::openProductGraph);
			goToProductGraph.setText(Messages.messages().PRODUCT_AT_LOCATION_PART_PRODUCT_GRAPH);
			goToProductGraph.setToolTipText(Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_PRODUCT_GRAPH);		
			// The full product graph button is added only for products at a CUSTOMER location.
			if (productAtLocation != null && productAtLocation.getLocation().getType() == Location.Type.CUSTOMER) {
				ToolItem goToFullProductGraph = ToolbarUtils.addCommandItem(toolBar,
						IconsMapping.FULL_PRODUCT_GRAPH, Messages.messages().PRODUCT_AT_LOCATION_PART_FULL_PRODUCT_GRAPH,
						this::openFullProductGraph);
				goToFullProductGraph.setText(Messages.messages().PRODUCT_AT_LOCATION_PART_FULL_PRODUCT_GRAPH);
				goToFullProductGraph.setToolTipText(Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_FULL_PRODUCT_GRAPH);		
			}
		}
	}

	/**
	 * Stores the new interpolation type and applies it to the daily and weekly line series that
	 * are currently set, skipping nulls, then redraws. Zone, min/max and cumulative series keep
	 * their fixed STEP interpolation. The stock on hand plus on order polyline picks up the change
	 * on its next data fetch.
	 */
	private void onPlotModeChanged(LineVisualSet.InterpolationType newInterpolationType) {
		currentInterpolationType = newInterpolationType;
		Stream.of(stockOnHandVS, waitingForShipmentUnitsVS, totalUnitsVS, actualInventoryVS, weeklyDemandVS, weeklyForecastVS)
			.filter(Objects::nonNull)
			.forEach(vs -> vs.setInterpolationType(currentInterpolationType));
		inventoryLineChart.redraw();
	}
		
	/**
	 * Resets both charts' X ranges to run from 0 to the model end time and reapplies the
	 * key-series legend states. This also hides again any non-key series the user turned on. With
	 * nothing shown it does nothing.
	 */
	public void adjustPlots() {
		if (productAtLocation != null) {
			SCTwinLocation loc = ((SCTwinLocation)productAtLocation.getLocation());	  
			double endTime = loc.getModel().getEndTime();
			inventoryLineChart.getXAxis().setDisplayedRange(0, endTime);
			cumulativeLineChart.getXAxis().setDisplayedRange(0, endTime);
			showKeyVisualSets();
		}
	}

	public void showLegend(boolean visible) {
		if(inventoryLineChart != null) {
			Legend<ILineChartVisualSet> legend = inventoryLineChart.getLegend();
			if(legend != null) {
				legend.setVisible(visible);
			}
		}
	}

	/**
	 * Reads the default upstream product-at-location from DefaultUpstreamFeature and returns null
	 * when that feature is absent or nothing is shown.
	 */
	private ProductAtLocation getUpstream() {
		if (productAtLocation != null) {
			return productAtLocation.calculateIfFeaturePresent(
					DefaultUpstreamFeature.class,
					f -> f.getDefaultUpstream(),
					null);
		}
		return null;
	}

	private void openUpstreamProductAtLocation() {
		centralPartstackUtils.showPart(ProductAtLocationPart.class, getUpstream());		
	}

	/**
	 * Hides this part before opening the neighbour, so stepping through products replaces the tab
	 * instead of stacking them.
	 */
	private void openPreviousProduct() {
		if(prevProductAtLocation != null) {
			messageManager.hidePart(mPart);
			centralPartstackUtils.showPart(ProductAtLocationPart.class, prevProductAtLocation);		
		}		
	}

	private void openNextProduct() {
		if(nextProductAtLocation != null) {
			messageManager.hidePart(mPart);
			centralPartstackUtils.showPart(ProductAtLocationPart.class, nextProductAtLocation);		
		}		
	}

	private void openProductGraph() {
		centralPartstackUtils.showPart(ProductPart.class, productAtLocation.getProduct());		
	}

	private void openFullProductGraph() {
		centralPartstackUtils.showPart(FullProductPart.class, productAtLocation.getProduct());		
	}

	/**
	 * Lays out all three sash forms for a display mode. The parent sash gives the rules side
	 * weight 450 against 1000 only when rules are shown. The left sash gives 1000 to the chosen
	 * mode and 0 to the others. The rule sash is changed only when a rule exists, rules are shown
	 * and its class is known. Example: rules shown and the rule's class at position 2 of 7 keys
	 * gives rule weights 1,1,450,1,1,1,1. A class missing from the keys yields index -1 and leaves
	 * the rule weights unchanged.
	 */
	private void onChartDisplayModeChanged(DisplayMode mode) {
		this.mode = mode;
		parentHorizontalSashForm.setWeights(1000, isRulesShown ? 450 : 0);
		parentHorizontalSashForm.setSashWidth(isRulesShown ? 2 : 0);
		int[] leftWeights = leftHorizontalSashForm.getWeights();
		// A null mode keeps the left weights as they were.
		if (mode != null) {
			for (int i = 0; i < displayModes.size(); i++) {
				leftWeights[i] = displayModes.get(i) == mode ? 1000 : 0;
			}
		}
		leftHorizontalSashForm.setWeights(leftWeights);
		int[] rightWeights = rightHorizontalSashForm.getWeights();
		Optional<InventoryManagementRule> rule = getRule(productAtLocation);
		List<Class<? extends InventoryManagementRule>> ruleClasses = new ArrayList<>(propertyPageCreatorByRuleClass.keySet());
		int visibleRuleIndex = (productAtLocation != null) && isRulesShown && rule.isPresent() ? 
				ruleClasses.indexOf(rule.get().getClass()) :
						-1;
		if (visibleRuleIndex != -1) {
			for (int ruleIndex = 0; ruleIndex < ruleClasses.size(); ruleIndex++) {
				rightWeights[ruleIndex] = visibleRuleIndex == ruleIndex ? 450 : 1;
			}
			rightHorizontalSashForm.setWeights(rightWeights);
		}
		// The rules toggle is usable only when a rule exists. With no rule at a PLANT location,
		// the tooltip states that a default MTO rule is used.
		if(rule.isPresent()) {
			showRulesCheckItem.setEnabled(true);
			showRulesCheckItem.setToolTipText(Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_SHOW_RULE_PROPERTIES);
		}
		else {
			showRulesCheckItem.setEnabled(false);
			if(productAtLocation != null && productAtLocation.getLocation().getType() == Location.Type.PLANT) {
				String toolTip = Messages.messages().TOOLTIP_PRODUCT_AT_LOCATION_PART_DEFAULT_MTO_RULE;
				showRulesCheckItem.setToolTipText(toolTip);
			}
		}
	}

	/**
	 * Stacks two rows in a one-column grid: the summary animation at a fixed height and the body,
	 * which takes all remaining space. showProductAtLocation later resizes the top row to fit the
	 * description shape.
	 */
	private void createContents(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		Composite summaryAnimationParent = new Composite(parent, SWT.NONE);
		summaryAnimationParent.setLayoutData(GridDataFactory.fillDefaults().hint(400, DisplayUtils.getRelativeSize(100)).grab(true, false).create());
		createSummaryAnimation(summaryAnimationParent);
		Composite bodyParent = new Composite(parent, SWT.NONE);
		bodyParent.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
		createBody(bodyParent);
		
	}

	/**
	 * The animation is redrawn on each stats update until its parent composite is disposed.
	 */
	private void createSummaryAnimation(Composite parent) {
		summaryAnimation = new SWT2DAnimationViewImpl(parent);
		viewUpdaterService.getStatsUpdater().addView(summaryAnimation::redraw, parent::isDisposed);
	}

	/**
	 * Builds one consumer per rule class. When the rule sash creates that class's child composite,
	 * the consumer records the composite and page factory and puts a null container placeholder.
	 * No page is built here; they are built lazily on first use. The parent sash holds the charts
	 * on the left and the rules on the right, and the default mode is applied at once so only one
	 * chart area shows.
	 */
	private void createBody(Composite parent) {
		List<Consumer<Composite>> list = new ArrayList<>();
		for(Map.Entry<Class<? extends InventoryManagementRule>, Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>> entry : propertyPageGenerators.entrySet()) {
			Class<? extends InventoryManagementRule> clazz = entry.getKey();
			Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>> function = entry.getValue();
			list.add(p -> {
				compositeByRuleClass.put(clazz, p);
				propertyPageCreatorByRuleClass.put(clazz, function);
				propertyPageContainerByRuleClass.put(clazz, null);
			});
		}
		parentHorizontalSashForm = new HorizontalSashForm(parent, new Consumer[] {
				(Consumer<Composite>) leftComposite -> createLeftSashContents(leftComposite),
				(Consumer<Composite>) rightComposite -> createRightSashContents(rightComposite, list)});
		onChartDisplayModeChanged(getDefaultDisplayMode());
	}

	/**
	 * Creates one child per display mode in displayModes order. The sash width is 0 so the user
	 * cannot drag between modes, which are switched only by weights.
	 */
	private void createLeftSashContents(Composite leftComposite) {	
		
		List<Consumer<Composite>> contentProviders = displayModes.stream().map(DisplayMode::contentProvider).toList();
		leftHorizontalSashForm = new HorizontalSashForm(leftComposite, contentProviders);
		leftHorizontalSashForm.setSashWidth(0);
	}
	
	/**
	 * Pins a 30-pixel strip to the top for the rule selection page and fills everything below it
	 * with the per-rule sash, whose sashes are also zero width.
	 */
	private void createRightSashContents(Composite rightComposite, List<Consumer<Composite>> list) {
		rightComposite.setLayout(new FormLayout());
		Composite topComposite = new Composite(rightComposite, SWT.NONE);
		FormData formDataTotal = new FormData();
		formDataTotal.top = new FormAttachment(0, 0);
		formDataTotal.left = new FormAttachment(0, 0);
		formDataTotal.right = new FormAttachment(100, 0);
		formDataTotal.height = 30;
		topComposite.setLayoutData(formDataTotal);

		ruleSelectionPageContainer = new PropertyPageContainer<InventoryManagementRule>(topComposite, 
				new RuleSelectionPage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, perspective == Perspective.TESTING, new ArrayList<>(propertyPageGenerators.keySet()), c -> setRule(c)));
		ruleSelectionPageContainer.setMinHeight(25);
		
		Composite bottomComposite = new Composite(rightComposite, SWT.NONE);
		FormData formDataBottom = new FormData();
		formDataBottom.top = new FormAttachment(topComposite, 0);
		formDataBottom.left = new FormAttachment(0, 0);
		formDataBottom.right = new FormAttachment(100, 0);
		formDataBottom.bottom = new FormAttachment(100, 0);
		bottomComposite.setLayoutData(formDataBottom);
		bottomComposite.setLayout(new FillLayout());
		rightHorizontalSashForm = new HorizontalSashForm(bottomComposite, list);
		rightHorizontalSashForm.setSashWidth(0);
	}

	/**
	 * Rows are whole day numbers. Each column computes its value for day t from the
	 * product-at-location shown at render time and falls back to 0 when the needed feature is
	 * missing. Stock columns interpolate between samples, while flow columns such as demand,
	 * receipts and issues read the value at t.
	 */
	private void createTableView(Composite parent) {
		tableView = new TableView<Double>(parent, List.of());
		tableView.<Double>column(t -> t)
			.name(Messages.messages().PRODUCT_AT_LOCATION_DAY).width(50) 
			.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_DAY)
			.format(Formats.getDefaultFormats()::noDecimals);
		tableView.<LocalDateTime>column(t -> productAtLocation.timeToDate(t)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_DATE)
				.format(Formats.getDefaultFormats()::dayMonthLongYear)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_DATE);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(StockOnHandFeature.class,
				f -> f.getStockOnHandHistory().interpolatedValueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_STOCK_ON_HAND_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_STOCK_ON_HAND_UNITS);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(ActualInventoryFeature.class,
				f -> f.getActualStockOnHandHistory().interpolatedValueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_ACTUAL_STOCK_ON_HAND_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_ACTUAL_STOCK_ON_HAND_UNITS);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(StockOnOrderFeature.class,
				f -> f.getStockOnOrderHistory().interpolatedValueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_STOCK_ON_ORDER_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_STOCK_ON_ORDER_UNITS);
		// On hand plus on order is the sum of the two interpolated values; a missing feature adds
		// 0.
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(StockOnHandFeature.class,
				f -> f.getStockOnHandHistory().interpolatedValueAt(t), 0d) +
				productAtLocation.calculateIfFeaturePresent(StockOnOrderFeature.class,
						f -> f.getStockOnOrderHistory().interpolatedValueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_SOH_SOO_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_SOH_SOO_UNITS);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(IDemandFeature.class,
				f -> f.getDemandHistory().valueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_DEMAND_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_DEMAND_UNITS);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(DemandForecastFeature.class,
				f -> f.getDemandForecast().get(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_FORECAST_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_FORECAST_UNITS);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(ReceiptsFeature.class,
				f -> f.getReceiptsHistory().valueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_RECEIPTS_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_RECEIPTS_UNITS);
		// Issues add own consumption, fulfilled downstream orders and infinite-supply shipments,
		// so a location with several of these shows their total.
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(OwnDemandFeature.class,
				f -> f.getConsumptionHistory().valueAt(t), 0d) +
				productAtLocation.calculateIfFeaturePresent(DownstreamOrdersFulfillmentFeature.class,
						f -> f.getFulfilledQuantityHistory().valueAt(t), 0d) + 
				productAtLocation.calculateIfFeaturePresent(InfiniteSupplyFeature.class,
						f -> f.getShipmentFeature().getPreparedForShipmentQuantityHistory().valueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_ISSUES_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_ISSUES_UNITS);
		tableView.<Double>column(t -> productAtLocation.calculateIfFeaturePresent(IDemandFeature.class,
				f -> f.getBacklogHistory().valueAt(t), 0d)).width(80)
				.name(Messages.messages().PRODUCT_AT_LOCATION_BACKLOG_UNITS)
				.format(Formats.getDefaultFormats()::noDecimals)
		.tooltip(Messages.messages().tooltip_PRODUCT_AT_LOCATION_BACKLOG_UNITS);
				
		// Registered with the stats updater so rows refresh during a run.
		viewUpdaterService.getStatsUpdater().addView(tableView);
	}
	
	/**
	 * Adds tryShowInitiallyHiddenVisualSets as an after-redraw callback, so the hidden shipment
	 * lines appear as soon as they carry a positive value. Legend items can be hidden but not
	 * shadowed.
	 */
	private void createInventoryLineChart(Composite parent) {
		inventoryLineChart = createLineChart(parent, List.of(this::tryShowInitiallyHiddenVisualSets));
		inventoryLineChart.getLegend().setHiddenLegendItemStateEnabled(true);
		inventoryLineChart.getLegend().setShadowedLegendItemStateEnabled(false);
	}
	
	private void createCumulativeLineChart(Composite parent) {
		cumulativeLineChart = createLineChart(parent);
	}
	
	private TimeLineChart createLineChart(Composite parent) {
		return createLineChart(parent, List.of());
	}
	
	/**
	 * Creates a day-based time chart whose X-axis current-value marker follows
	 * productAtLocation.time(), or 0 with nothing shown. Y labels end with kmb formatting, and the
	 * vertical guideline labels show no decimals. Each stats update redraws the chart and then
	 * runs the given callbacks in order.
	 */
	private TimeLineChart createLineChart(Composite parent, List<Runnable> afterRedrawCallbackList) {
		TimeLineChart result = Charts.line(parent, ChronoUnit.DAYS);
		result.setLeftMargin(50.0);
		result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::noDecimals);
		result.setVerticalGuidelineLabelVisible(true);
		result.setVerticalGuidelineVisible(true);
		result.setVerticalGuidelineLabelFormat(Formats.getDefaultFormats()::noDecimals);
		result.setVerticalGuidelineValuesVisible(true);
		result.getYAxis().setLabelsFormat(Formats.getDefaultFormats()::kmb);		
		result.getVisualSetContainer().setDefaultUpdatePolicy(VisualSet.UpdatePolicy.DYNAMIC);
		result.getXAxis().setCurrentValue(() -> productAtLocation != null ? productAtLocation.time() : 0.0);
		viewUpdaterService.getStatsUpdater().addView(() -> {
			result.redraw();
			afterRedrawCallbackList.forEach(Runnable::run);
		}, parent::isDisposed);
		return result;
	}
	
	public void setIconAndProdLocNameVisible(boolean visible) {
		iconAndProdLocNameVisible = visible;
		if(topDescriptionShape != null) {
			topDescriptionShape.setIconAndProdLocNameVisible(visible);
		}
	}
	
	/**
	 * Opens the part registered for the location's type; types with no registered part class are
	 * ignored.
	 */
	private void showLocationPart(Location location) {
		Class<?> locationPartClass = perspectives.getLocationPartClass(location.getType());
		if (locationPartClass != null) {
			centralPartstackUtils.showPart(locationPartClass, location);
		}
	}
	
	/**
	 * The series kept as fields so onPlotModeChanged can change their interpolation and
	 * onShowModel can drop them. The other series are reachable only through the chart containers.
	 */
	private LineVisualSet<Pair<Double, Double>> actualInventoryVS;
	private LineVisualSet<Pair<Double, Double>> stockOnHandVS;
	private LineVisualSet<Pair<Double, Double>> waitingForShipmentUnitsVS;
	private LineVisualSet<Pair<Double, Double>> totalUnitsVS;
	private LineVisualSet<Pair<Double, Double>> weeklyDemandVS;
	private LineVisualSet<Pair<Double, Double>> weeklyForecastVS;
	@SuppressWarnings("unused")
	private LineVisualSet<Pair<Double, Double>> salesAtRiskVS;
	
	/**
	 * Rebuilds the whole display for productAtLocation. It clears the animation, both charts and
	 * the key set, then adds a description shape and resizes the summary row to the shape height
	 * plus 10. It sets both X axes to the product's begin date and time unit and shows the page
	 * for the current rule. It then adds a series only for each feature present. Legend states,
	 * the table rows, the plot ranges and the sash layout are refreshed last. A null argument only
	 * clears, then resets the ranges and layout.
	 */
	public void showProductAtLocation(ProductAtLocation productAtLocation) {
		this.productAtLocation = productAtLocation;
		summaryAnimation.removeAllShapes();
		inventoryLineChart.getVisualSetContainer().clear();
		cumulativeLineChart.getVisualSetContainer().clear();
		keyInventoryPlotVisualSets.clear();
		if (productAtLocation != null) {
			topDescriptionShape = new ProductAtLocationDescriptionShape(
				productAtLocation,
				() -> summaryAnimation.redraw(),
				() -> showLocationPart(productAtLocation.getLocation()));
			topDescriptionShape.setIconAndProdLocNameVisible(iconAndProdLocNameVisible);
			topDescriptionShape.withFixedScale(1.0);
			summaryAnimation.addShape(topDescriptionShape);
			summaryAnimation.redraw();
			summaryAnimation.getParent().setLayoutData(GridDataFactory.fillDefaults().hint(400, (int)topDescriptionShape.getBounds().getHeight() + 10).grab(true, false).create());
			summaryAnimation.getParent().getParent().requestLayout();
			inventoryLineChart.getXAxis().setTimeStyle(AxisTimeStyle.getDefault(
				productAtLocation.beginDate(),
				productAtLocation.timeUnit()));
			cumulativeLineChart.getXAxis().setTimeStyle(AxisTimeStyle.getDefault(
				productAtLocation.beginDate(),
				productAtLocation.timeUnit()));
			Optional<InventoryManagementRule> currentRuleOptional = getRule(productAtLocation);
			currentRule = currentRuleOptional.isEmpty() ? null : currentRuleOptional.get();
			// Every page already built is detached and emptied first, so at most one rule page
			// holds the product-at-location afterwards.
			ruleSelectionPageContainer.setSelection(currentRule);
			propertyPageContainerByRuleClass.forEach((ruleClass, pageContainer) -> {
				if (pageContainer != null) {
					((AbstractRulePage)pageContainer.getPropertyPage()).setProductAtLocation(null);
					pageContainer.setSelection(null);					
				}
			});
			if(currentRule != null) {
				@SuppressWarnings("unchecked")
				Class<? extends InventoryManagementRule> cl = (Class<? extends InventoryManagementRule>) currentRule.getClass();
				Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>> function = propertyPageCreatorByRuleClass.get(cl);
				Composite composite = compositeByRuleClass.get(cl);
				// Builds the rule page only the first time its class is needed. Example: the first
				// MinMax rule shown creates a MinMaxRulePage in the composite stored for
				// MinMaxRuleImpl, and later MinMax rules reuse that container.
				PropertyPageContainer container = 
						propertyPageContainerByRuleClass.computeIfAbsent(cl, x -> function.apply(composite));
				((AbstractRulePage)container.getPropertyPage()).setProductAtLocation(productAtLocation);
				container.setSelection(currentRule);
				
			}
			// The min and max levels are sampled daily, drawn as steps and added to the key set,
			// so they stay visible in the legend.
			if (productAtLocation.hasFeature(MinMaxFeature.class)) {
				MinMaxFeature minMaxFeature = productAtLocation.getFeature(MinMaxFeature.class);
				LineVisualSet<Pair<Double, Double>> minLevelVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().MIN,
						() -> getDailyPlotData(minMaxFeature.getMinHistory()))
					.setLineColor(Mappings.PlotType.MINMAX_MIN.color())
					.setLineStyle(LineStyle.SOLID)
					.setLineDrawingPolicy(LineVisualSet.LineDrawingPolicy.EVERY_ELEMENT)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				inventoryLineChart.getVisualSetContainer().addVisualSet(minLevelVS);
				keyInventoryPlotVisualSets.add(minLevelVS);
				LineVisualSet<Pair<Double, Double>> maxLevelVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().MAX,
						() -> getDailyPlotData(minMaxFeature.getMaxHistory()))
					.setLineColor(Mappings.PlotType.MINMAX_MAX.color())
					.setLineStyle(LineStyle.SOLID)
					.setLineDrawingPolicy(LineVisualSet.LineDrawingPolicy.EVERY_ELEMENT)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				inventoryLineChart.getVisualSetContainer().addVisualSet(maxLevelVS);
				keyInventoryPlotVisualSets.add(maxLevelVS);
			}
			// Four DDMRP zone fills, drawn with zero-width lines and stack fills, are passed as
			// the stack dependency list in the order green, yellow, red base, red safety. ADU and
			// net flow position are dashed lines outside the key set, so they start hidden.
			if (productAtLocation.hasFeature(DDMRPFeature.class)) {
				DDMRPFeature ddmrpFeature = productAtLocation.getFeature(DDMRPFeature.class);
				LineVisualSet<Pair<Double, Double>> redSafetyVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_RED_SAFETY,
						ddmrpFeature.getRedSafetyZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.RED_SAFETY), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				
				LineVisualSet<Pair<Double, Double>> redBaseVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_RED_BASE,
						ddmrpFeature.getRedBaseZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.RED_BASE), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				LineVisualSet<Pair<Double, Double>> yellowVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_YELLOW,
						ddmrpFeature.getYellowZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.YELLOW), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);

				LineVisualSet<Pair<Double, Double>> greenVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_GREEN,
						ddmrpFeature.getGreenZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.GREEN), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				List<ILineChartVisualSet> zonesVisualSets = List.of(greenVS, yellowVS, redBaseVS, redSafetyVS);
				keyInventoryPlotVisualSets.addAll(List.of(greenVS, yellowVS, redBaseVS, redSafetyVS));
				inventoryLineChart.getVisualSetContainer().addVisualSets(zonesVisualSets);
				inventoryLineChart.getVisualSetContainer().setStackDependencyList(zonesVisualSets.stream().map(LineVisualSet.class::cast).collect(Collectors.toList()));
				
				LineVisualSet<Pair<Double, Double>> aduVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().ADU,
						ddmrpFeature.getAverageDailyUsageHistory())
					.setLineColor(Mappings.PlotType.DDMRP_ADU.color())
					.setLineStyle(LineStyle.DASHED)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				inventoryLineChart.getVisualSetContainer().addVisualSet(aduVS);
				LineVisualSet<Pair<Double, Double>> netFlowPositionVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_NET_FLOW_POSITION,
						ddmrpFeature.getNetFlowPositionHistory())
					.setLineColor(Mappings.PlotType.DDMRP_NETFLOW.color())
					.setLineStyle(LineStyle.DASHED)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				inventoryLineChart.getVisualSetContainer().addVisualSet(netFlowPositionVS);
			}
			// TOC zones follow the same pattern as DDMRP. Dark red uses transparency 0.4, while
			// the red, yellow and green fills reuse the DDMRP zone colours at
			// ZONE_STACK_TRANSPARENCY. The forecast-over-horizon line is added only for the hybrid
			// rule, and red penetration only when PenetrationTOCFeature is present.
			if (productAtLocation.hasFeature(AbstractTOCFeature.class)) {
				LineVisualSet<Pair<Double, Double>> darkRedVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_DARK_RED_ZONE,
						productAtLocation.getFeature(AbstractTOCFeature.class).getDarkRedZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(AbstractTOCFeature.Zone.DARK_RED), 0.4))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				
				LineVisualSet<Pair<Double, Double>> redVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_RED_ZONE,
						productAtLocation.getFeature(AbstractTOCFeature.class).getRedZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.RED_SAFETY), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				
				LineVisualSet<Pair<Double, Double>> yellowVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_YELLOW_ZONE,
						productAtLocation.getFeature(AbstractTOCFeature.class).getYellowZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.YELLOW), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				
				LineVisualSet<Pair<Double, Double>> greenVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_GREEN_ZONE,
						productAtLocation.getFeature(AbstractTOCFeature.class).getGreenZoneHistory(), true)
					.setStackFillColor(Colors.addTransparency(
						Mappings.ZONE_COLORS_MAPPING.apply(DDMRPFeature.Zone.GREEN), ZONE_STACK_TRANSPARENCY))
					.setStackVisible(true)
					.setLineWidth(0d)
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				List<ILineChartVisualSet> zonesVisualSets = List.of(greenVS, yellowVS, redVS, darkRedVS);
				keyInventoryPlotVisualSets.addAll(List.of(greenVS, yellowVS, redVS, darkRedVS));
				inventoryLineChart.getVisualSetContainer().addVisualSets(zonesVisualSets);
				inventoryLineChart.getVisualSetContainer().setStackDependencyList(zonesVisualSets.stream().map(LineVisualSet.class::cast).toList());
				if (productAtLocation.getFeature(AbstractTOCFeature.class).isUseHybridRule()) { 
					LineVisualSet<Pair<Double, Double>> forecastedDemandOverRRTVS = VisualSets.<Pair<Double, Double>>line(
							Messages.messages().PRODUCT_AT_LOCATION_FORECASTED_DEMAND_OVER_RRT,
							productAtLocation.getFeature(AbstractTOCFeature.class).getForecastedDemandOverHorizonHistory())
						.setLineColor(Mappings.PlotType.FORECASTED_DEMAND_OVER_RRT.color())
						.setInterpolationType(LineVisualSet.InterpolationType.STEP);
					inventoryLineChart.getVisualSetContainer().addVisualSet(forecastedDemandOverRRTVS);
				}
				if (productAtLocation.hasFeature(PenetrationTOCFeature.class)) {
					LineVisualSet<Pair<Double, Double>> redPenetrationVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_RED_PENETRATION,
						productAtLocation.getFeature(PenetrationTOCFeature.class).getRedPenetrationHistory())
					.setLineColor(Mappings.PlotType.RED_PENETRATION.color())
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
					inventoryLineChart.getVisualSetContainer().addVisualSet(redPenetrationVS);
				}
			}
			// Receipts show as bars on the inventory chart. On the cumulative chart, the initial
			// stock on hand is added at time 0 to the result of copy(), so the cumulative receipts
			// line starts from the opening stock.
			if (productAtLocation.hasFeature(ReceiptsFeature.class)) {
				inventoryLineChart.getVisualSetContainer().addVisualSet(
						VisualSets.lineBar(
								Messages.messages().PRODUCT_AT_LOCATION_RECEIPTS,
								productAtLocation.getFeature(ReceiptsFeature.class).getReceiptsHistory())
							.setBarColor(Mappings.PlotType.RECEIPTS.color()));
				ITimeStatistics receipts = productAtLocation.getFeature(ReceiptsFeature.class).getReceiptsHistory().copy();
				if (productAtLocation.hasFeature(InitialStockOnHandFeature.class)) {
					receipts.add(0, productAtLocation.getFeature(InitialStockOnHandFeature.class).getInitialStockOnHand());
				}
				cumulativeLineChart.getVisualSetContainer().addVisualSet(
						VisualSets.cumulativeLine(
						Messages.messages().PRODUCT_AT_LOCATION_RECEIPTS_PLUS_INITIAL_SOH,
						receipts)
					.setLineColor(Mappings.PlotType.RECEIPTS.color())
					.setInterpolationType(LineVisualSet.InterpolationType.STEP)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY));
			}
			
			SCTwinLocation loc = ((SCTwinLocation)productAtLocation.getLocation());	  
			// The run's end time, cast to whole days, sets the interval length for the weekly
			// demand and forecast lines.
			double endTime = loc.getModel().getEndTime();
			
			
			
			// With a ProductionDemandFeature, the demand and backlog suppliers return the sum of
			// the regular and production histories. The sum is recomputed on each call, so redraws
			// during a run see current values. Backlog is plotted as its raw level on both charts,
			// in dark gray on the cumulative one, not as a running total.
			if(productAtLocation.hasFeature(IDemandFeature.class)) {
				Supplier<ITimeStatistics> demandHistorySupplier;
				if(productAtLocation.hasFeature(ProductionDemandFeature.class)) {
					ITimeStatistics demandHistory = productAtLocation.getFeature(IDemandFeature.class).getDemandHistory();
					ITimeStatistics productionDemandHistory = productAtLocation.getFeature(ProductionDemandFeature.class).getDemandHistory();
					demandHistorySupplier = () -> demandHistory.getSum(productionDemandHistory);
				}
				else {
					ITimeStatistics demandHistory = productAtLocation.getFeature(IDemandFeature.class).getDemandHistory();
					demandHistorySupplier = () -> demandHistory;
				}
				addLineBarAndCumulativeLine(demandHistorySupplier, Messages.messages().PRODUCT_AT_LOCATION_DEMAND, Mappings.PlotType.DEMAND.color());				
				weeklyDemandVS = addWeeklyInventoryLine(demandHistorySupplier, Messages.messages().PRODUCT_AT_LOCATION_WEEKLY_DEMAND, Mappings.PlotType.DEMAND.color(), (int) endTime);
				
				Supplier<ITimeStatistics> backlogHistorySupplier;
				if(productAtLocation.hasFeature(ProductionDemandFeature.class)) {
					ITimeStatistics backlogHistory = productAtLocation.getFeature(IDemandFeature.class).getBacklogHistory();
					ITimeStatistics productionBacklogHistory = productAtLocation.getFeature(ProductionDemandFeature.class).getBacklogHistory();
					backlogHistorySupplier = () -> backlogHistory.getSum(productionBacklogHistory);
				}
				else {
					ITimeStatistics backlogHistory = productAtLocation.getFeature(IDemandFeature.class).getBacklogHistory();
					backlogHistorySupplier = () -> backlogHistory;
				}
				
				inventoryLineChart.getVisualSetContainer().addVisualSet(
						new LineVisualSet<Pair<Double, Double>>(
								Messages.messages().PRODUCT_AT_LOCATION_BACKLOG,			
								() -> backlogHistorySupplier.get().plotData(),
								p -> p.first, 
								p -> p.second)
							.setLineColor(Mappings.PlotType.BACKLOG.color())
							.setInterpolationType(LineVisualSet.InterpolationType.STEP)
							.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY));
				cumulativeLineChart.getVisualSetContainer().addVisualSet(
						new LineVisualSet<Pair<Double, Double>>(
								Messages.messages().PRODUCT_AT_LOCATION_BACKLOG,			
								() -> backlogHistorySupplier.get().plotData(),
								p -> p.first, 
								p -> p.second)
							.setLineColor(Colors.darkGray)
							.setInterpolationType(LineVisualSet.InterpolationType.STEP)
							.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY));
				if(productAtLocation.hasFeature(OwnDemandFeature.class)) {
					ITimeStatistics consumptionHistory = productAtLocation.getFeature(OwnDemandFeature.class).getConsumptionHistory();
					addLineBarAndCumulativeLine(consumptionHistory, Messages.messages().PRODUCT_AT_LOCATION_ISSUES, Mappings.PlotType.CONSUMPTION.color());
				}
				// Cross-dock shipments take precedence as the issues series; fulfilled downstream
				// orders are used only when that pair of features is absent.
				if(productAtLocation.hasFeature(CrossDockFeature.class) && productAtLocation.hasFeature(ShipmentFeature.class)) {
					ShipmentFeature shipmentFeature = (ShipmentFeature)productAtLocation.getFeature(ShipmentFeature.class);
					ITimeStatistics readyForShipmentHistory = shipmentFeature.getPreparedForShipmentQuantityHistory();
					addLineBarAndCumulativeLine(readyForShipmentHistory, Messages.messages().PRODUCT_AT_LOCATION_ISSUES, Mappings.PlotType.CONSUMPTION.color());
				}
				else if (productAtLocation.hasFeature(DownstreamOrdersFulfillmentFeature.class)) {
					ITimeStatistics fulfilledQuantityHistory = productAtLocation.getFeature(DownstreamOrdersFulfillmentFeature.class).getFulfilledQuantityHistory();
					addLineBarAndCumulativeLine(fulfilledQuantityHistory, Messages.messages().PRODUCT_AT_LOCATION_ISSUES, Mappings.PlotType.CONSUMPTION.color());
				}
			}
			if(productAtLocation.hasFeature(ProductionDemandFeature.class)) {
				ITimeStatistics consumptionHistory = productAtLocation.getFeature(ProductionDemandFeature.class).getConsumptionHistory();
				addLineBarAndCumulativeLine(consumptionHistory, Messages.messages().PRODUCT_AT_LOCATION_CONSUMPTION_FOR_PRODUCTION, Mappings.PlotType.CONSUMPTION.color());
			}
			if(productAtLocation.hasFeature(InfiniteSupplyFeature.class)) {
				ShipmentFeature shipmentFeature = productAtLocation.getFeature(InfiniteSupplyFeature.class).getShipmentFeature();
				ITimeStatistics shipmentHistory = shipmentFeature.getPreparedForShipmentQuantityHistory();
				 // Only the bar series of the pair joins the key set, so infinite-supply issues
				 // stay visible on the inventory chart.
				 var visualSets = addLineBarAndCumulativeLine(shipmentHistory, Messages.messages().PRODUCT_AT_LOCATION_ISSUES, Mappings.PlotType.CONSUMPTION.color());
				 LineBarVisualSet<Pair<Double, Double>> libeBarVS = visualSets.first;
				 keyInventoryPlotVisualSets.add(libeBarVS);
			}
			if(productAtLocation.hasFeature(DemandForecastFeature.class)) {				
				ITableFunction forecastHistory = productAtLocation.getFeature(DemandForecastFeature.class).getDemandForecast();
				inventoryLineChart.getVisualSetContainer().addVisualSet(VisualSets.lineBar(
						Messages.messages().PRODUCT_AT_LOCATION_FORECAST,
						forecastHistory)
					.setBarColor(Mappings.PlotType.FORECAST.color()));
				// The cumulative forecast is sampled once per day from 0 to the current time as
				// the forecast sum from 0 to each day. Example: day length 1 and current time 3
				// give points at 0, 1, 2 and 3.
				cumulativeLineChart.getVisualSetContainer().addVisualSet(VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_FORECAST, 
						() -> DoubleStream.iterate(0, x -> x <= productAtLocation.time(), x -> x + productAtLocation.day())
							.mapToObj(x -> new Pair<Double, Double>(x, forecastHistory.getSumBetween(0, x))).toList())
					.setLineColor(Mappings.PlotType.FORECAST.color()));
				weeklyForecastVS = addWeeklyInventoryLine(forecastHistory, Messages.messages().PRODUCT_AT_LOCATION_WEEKLY_FORECAST, Mappings.PlotType.FORECAST.color(), (int)endTime);
			}
			if(productAtLocation.hasFeature(IOrderingFeature.class)) {
				ITimeStatistics orderedQuantityHistory = productAtLocation.getFeature(IOrderingFeature.class).getOrderedQuantityHistory();
				addLineBarAndCumulativeLine(orderedQuantityHistory, Messages.messages().PRODUCT_AT_LOCATION_ORDERED_FROM_UPSTREAM, Mappings.PlotType.ORDERED_FROM_UPSTREAM.color());
			}
			if(productAtLocation.hasFeature(InventoryAdjustmentFeature.class)) {
				ITimeStatistics adjustmentsHistory = productAtLocation.getFeature(InventoryAdjustmentFeature.class).getInventoryAdjustmentHistory();
				addLineBarAndCumulativeLine(adjustmentsHistory, Messages.messages().PRODUCT_AT_LOCATION_ADJUSTMENTS, Mappings.PlotType.ADJUSTMENT.color());
			}
			if (productAtLocation.hasFeature(ActualInventoryFeature.class)) {
				ITimeStatistics actualStock = productAtLocation.getFeature(ActualInventoryFeature.class).getActualStockOnHandHistory();
				actualInventoryVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_ACTUAL_INVENTORY,
						() -> getDailyPlotData(actualStock))
					.setLineColor(Mappings.PlotType.ACTUAL_STOCK_ON_HAND.color())
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR);
				inventoryLineChart.getVisualSetContainer().addVisualSet(actualInventoryVS);
				keyInventoryPlotVisualSets.add(actualInventoryVS);
			}
			if(productAtLocation.hasFeature(SalesAtRiskFeature.class)) {
				ITimeStatistics salesAtRiskHistory = productAtLocation.getFeature(SalesAtRiskFeature.class).getSalesAtRiskUnitsHistory();
				addLineBarAndCumulativeLine(salesAtRiskHistory, Messages.messages().PRODUCT_AT_LOCATION_SALES_AT_RISK, Mappings.PlotType.SALES_AT_RISK.color());
				if(productAtLocation.hasFeature(ActualInventoryFeature.class)) {
					ITimeStatistics actualSalesAtRiskHistory = productAtLocation.getFeature(SalesAtRiskFeature.class).getActualSalesAtRiskUnitsHistory();
					addLineBarAndCumulativeLine(actualSalesAtRiskHistory, Messages.messages().PRODUCT_AT_LOCATION_ACT_SALES_AT_RISK, Mappings.PlotType.ACTUAL_SALES_AT_RISK.color());
				}
			}
			if(productAtLocation.hasFeature(StockOnHandFeature.class)) {
				// Stock on hand is drawn thicker than the other lines and is a key series.
				stockOnHandVS = VisualSets.<Pair<Double, Double>>line(
						Messages.messages().PRODUCT_AT_LOCATION_STOCK_ON_HAND,
						() -> getDailyPlotData(productAtLocation.getFeature(StockOnHandFeature.class).getStockOnHandHistory()))
					.setLineColor(Mappings.PlotType.STOCK_ON_HAND.color())
					.setLineWidth(2.0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				inventoryLineChart.getVisualSetContainer().addVisualSet(stockOnHandVS);
				keyInventoryPlotVisualSets.add(stockOnHandVS);
				
				// When ordering history exists, on hand plus on order is drawn as a polyline that
				// marks each jump with an extra point at the same time. Otherwise it is a plain
				// step line of the interpolated sum.
				if (productAtLocation.hasFeature(StockOnOrderFeature.class)) {
					if(productAtLocation.hasFeature(IOrderingFeature.class)) {
						PolylineVisualSet<MyPair> stockOnOrderVisualSet = new PolylineVisualSet<MyPair>(
								Messages.messages().PRODUCT_AT_LOCATION_STOCK_OH_PLUS_OO, 
								() -> getStockOnHandOnOrderPlotData(
										productAtLocation.getFeature(StockOnHandFeature.class).getStockOnHandHistory(), 
										productAtLocation.getFeature(StockOnOrderFeature.class).getStockOnOrderHistory(),
										productAtLocation.getFeature(IOrderingFeature.class).getOrderedQuantityHistory(),
										getCurrentInterpolationType()), 
									p -> p.first, p -> p.second)
							.setLineColor(Mappings.PlotType.STOCK_ON_HAND_PLUS_ON_ORDER.color())
							.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
						stockOnOrderVisualSet.setUpdatePolicy(VisualSet.UpdatePolicy.DYNAMIC);						
						inventoryLineChart.getVisualSetContainer().addVisualSet(stockOnOrderVisualSet);
					}
					else {
						LineVisualSet<Pair<Double, Double>> stockOnOrderVisualSet = VisualSets.<Pair<Double, Double>>line(
								Messages.messages().PRODUCT_AT_LOCATION_STOCK_OH_PLUS_OO, 
								() -> productAtLocation.getFeature(StockOnHandFeature.class).getStockOnHandHistory().getInterpolatedSum(
										productAtLocation.getFeature(StockOnOrderFeature.class).getStockOnOrderHistory()).plotData())
							.setLineColor(Mappings.PlotType.STOCK_ON_HAND_PLUS_ON_ORDER.color())
							.setInterpolationType(LineVisualSet.InterpolationType.STEP)
							.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
						inventoryLineChart.getVisualSetContainer().addVisualSet(stockOnOrderVisualSet);
					}
				}
				
			}
			
			if(productAtLocation.hasFeature(ShipmentFeature.class)) {
				ShipmentFeature shipmentFeature = productAtLocation.getFeature(ShipmentFeature.class);
				// Ready-to-ship and total stock start invisible but are key series. The call right
				// after this block shows both at once if ready-to-ship already has a positive
				// value. Total stock is stock on hand plus ready-to-ship, or ready-to-ship alone
				// when there is no stock on hand feature.
				waitingForShipmentUnitsVS = new LineVisualSet<Pair<Double, Double>>(
						Messages.messages().PRODUCT_AT_LOCATION_READY_TO_BE_SHIPPED_UNITS,
						() -> getDailyPlotData(shipmentFeature.getReadyForShipmentQuantityHistory()),
						p -> p.first, 
						p -> p.second)
					.setLineColor(Mappings.PlotType.READY_TO_BE_SHIPPED.color())
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY)
					.setUpdatePolicy(VisualSet.UpdatePolicy.DYNAMIC);
				inventoryLineChart.getVisualSetContainer().addVisualSet(waitingForShipmentUnitsVS);
				inventoryLineChart.setVisualSetVisible(waitingForShipmentUnitsVS, false);
				keyInventoryPlotVisualSets.add(waitingForShipmentUnitsVS);		
				totalUnitsVS = VisualSets.<Pair<Double, Double>>line(Messages.messages().PRODUCT_AT_LOCATION_TOTAL_STOCK,
						() -> productAtLocation.hasFeature(StockOnHandFeature.class)
								? productAtLocation.getFeature(StockOnHandFeature.class).getStockOnHandHistory().getInterpolatedSum(shipmentFeature.getReadyForShipmentQuantityHistory()).plotData()
								: getDailyPlotData(shipmentFeature.getReadyForShipmentQuantityHistory()))
						.setLineColor(Mappings.PlotType.TOTAL_STOCK.color())
						.setLineWidth(2.0)
						.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
						.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
				inventoryLineChart.getVisualSetContainer().addVisualSet(totalUnitsVS);
				inventoryLineChart.setVisualSetVisible(totalUnitsVS, false);
				keyInventoryPlotVisualSets.add(totalUnitsVS);
				
				tryShowInitiallyHiddenVisualSets();
			}
			showKeyVisualSets();
			// One table row per whole day up to the current time. Example: time 12.5 gives
			// range(0, 13), which is days 0 to 12.
			tableView.setData(IntStream.range(0, (int)(productAtLocation.time() + 1)).mapToDouble(Double::valueOf).boxed().toList());
		}
		// Runs even when nothing is shown, so the ranges, the rules toggle state and the sash
		// weights match the new state.
		adjustPlots();				
		onChartDisplayModeChanged(mode);
	}
	
	/**
	 * Legend state comes only from membership in keyInventoryPlotVisualSets. It does not change
	 * which series were made invisible through setVisualSetVisible.
	 */
	private void showKeyVisualSets() {
		inventoryLineChart.getVisualSetContainer().getVisualSets()
			.forEach(vs -> inventoryLineChart.getLegend().setLegendItemState(
				vs,
				keyInventoryPlotVisualSets.contains(vs) ? LegendItemState.REGULAR : LegendItemState.HIDDEN));
	}
	/**
	 * Does nothing unless both shipment series exist and ready-to-ship is still invisible.
	 * Otherwise it scans the ready-to-ship data and, at the first value above zero, makes both
	 * series visible with REGULAR legend items. Because it returns early once they are visible,
	 * running it after every redraw costs only the checks.
	 */
	private void tryShowInitiallyHiddenVisualSets() {
		if (this.waitingForShipmentUnitsVS == null 
				|| this.totalUnitsVS == null
				|| inventoryLineChart.isVisualSetVisible(waitingForShipmentUnitsVS)) {
			return;
		}
		for (Pair<Double, Double> pair : waitingForShipmentUnitsVS.getDataElements()) {
			if (Compare.moreThan(pair.second, 0d)) {
				inventoryLineChart.setVisualSetVisible(waitingForShipmentUnitsVS, true);
				inventoryLineChart.getLegend().setLegendItemState(waitingForShipmentUnitsVS, LegendItemState.REGULAR);
				inventoryLineChart.setVisualSetVisible(totalUnitsVS, true);
				inventoryLineChart.getLegend().setLegendItemState(totalUnitsVS, LegendItemState.REGULAR);
				return;
			}
		}		
	}

	/**
	 * Wraps a fixed history in a constant supplier so both kinds of caller share one code path.
	 */
	private Pair<LineBarVisualSet<Pair<Double, Double>>, LineVisualSet<Pair<Double, Double>>> addLineBarAndCumulativeLine(ITimeStatistics history, String legendLabel, Color plotColor) {
		return addLineBarAndCumulativeLine(() -> history, legendLabel, plotColor);
	}

	/**
	 * Adds the per-period bars to the inventory chart and the running total to the cumulative
	 * chart, both with the same label and colour, and returns them as a pair (bars first).
	 */
	private Pair<LineBarVisualSet<Pair<Double, Double>>, LineVisualSet<Pair<Double, Double>>> addLineBarAndCumulativeLine(
			Supplier<ITimeStatistics> historySupplier, String legendLabel, Color plotColor
			) {
		
		LineBarVisualSet<Pair<Double, Double>> lineBarVS = addLineBar(historySupplier, legendLabel, plotColor);
		LineVisualSet<Pair<Double, Double>> lineVS = addCumulativeLine(historySupplier, legendLabel, plotColor);
		return new Pair<>(lineBarVS, lineVS);
	}
	
	private LineBarVisualSet<Pair<Double, Double>> addLineBar(Supplier<ITimeStatistics> historySupplier, String legendLabel, Color plotColor) {
		// The supplier is read on every redraw, so a history object that is still growing shows
		// its latest values.
		Supplier<List<Pair<Double, Double>>> plotDataSupplier = () -> historySupplier.get().plotData();
		LineBarVisualSet<Pair<Double, Double>> vs = new LineBarVisualSet<Pair<Double, Double>>(
				legendLabel,			
				plotDataSupplier,
				p -> p.first, 
				p -> p.second)
			.setBarColor(plotColor);
		inventoryLineChart.getVisualSetContainer().addVisualSet(vs);
		return vs;
	}

	private LineVisualSet<Pair<Double, Double>> addCumulativeLine(Supplier<ITimeStatistics> historySupplier, String legendLabel, Color plotColor) {
		Supplier<List<Pair<Double, Double>>> cumulativePlotDataSupplier = () -> historySupplier.get().cumulativePlotData();
		LineVisualSet<Pair<Double, Double>> vs = new LineVisualSet<Pair<Double, Double>>(
				legendLabel, 
				cumulativePlotDataSupplier,
				p -> p.first, 
				p -> p.second)
			.setLineColor(plotColor)
			.setInterpolationType(LineVisualSet.InterpolationType.STEP)
			.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);
		cumulativeLineChart.getVisualSetContainer().addVisualSet(vs);
		return vs;
	}
	
	/**
	 * Plots weekly totals computed by ChartUtils over the given number of days; this overload
	 * takes a fixed table function and the next one a supplier that is read on every refresh.
	 */
	private LineVisualSet<Pair<Double, Double>> addWeeklyInventoryLine(ITableFunction history, String legendLabel, Color plotColor, int modelingIntervalDurationDays) {
		LineVisualSet<Pair<Double, Double>> visualSet = VisualSets.<Pair<Double, Double>>line(legendLabel, 
				() -> ChartUtils.weeklyPlotData(history, modelingIntervalDurationDays))
					.setLineColor(plotColor)
					.setLineWidth(1.0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);	
		inventoryLineChart.getVisualSetContainer().addVisualSet(visualSet);
		return visualSet;
	}
	
	private LineVisualSet<Pair<Double, Double>> addWeeklyInventoryLine(Supplier<ITimeStatistics> historySupplier, String legendLabel, Color plotColor, int modelingIntervalDurationDays) {
		LineVisualSet<Pair<Double, Double>> visualSet = VisualSets.<Pair<Double, Double>>line(legendLabel, 
				() -> ChartUtils.weeklyPlotData(historySupplier.get(), modelingIntervalDurationDays))
					.setLineColor(plotColor)
					.setLineWidth(1.0)
					.setInterpolationType(LineVisualSet.InterpolationType.LINEAR)
					.setExtrapolation(AbstractLineVisualSet.Extrapolation.TO_CURRENT_ARGUMENT_ONLY);	
		inventoryLineChart.getVisualSetContainer().addVisualSet(visualSet);
		return visualSet;
	}
	
	/**
	 * Samples the statistics once per model day from 0 to the later of its max time and the
	 * current time, so the line reaches the current-time marker. The step is 1 when nothing is
	 * shown. Example: max time 2.5, current time 3 and day 1 give samples at 0, 1, 2 and 3.
	 */
	public List<Pair<Double, Double>> getDailyPlotData(ITimeStatistics timeStatistics) { 
		List<Pair<Double, Double>> result = new ArrayList<>();
		double maxTime = Math.max(timeStatistics.maxTime(), productAtLocation != null ? productAtLocation.time() : 0);
		for (double time = 0.0; time <= maxTime; time += productAtLocation != null ? productAtLocation.day() : 1d) {
			result.add(new Pair<>(time, timeStatistics.interpolatedValueAt(Math.max(0, time))));
		}
		return result;
	}
	
	/**
	 * Holds plain double coordinates for the stock on hand plus on order polyline, built from the
	 * boxed pairs produced below.
	 */
	private static class MyPair {
		double first;
		double second;

		static MyPair of(Pair<Double, Double> pair) {
			MyPair myPair = new MyPair();
			myPair.first = pair.first;
			myPair.second = pair.second;
			return myPair;
		}
	}
	
	private LineVisualSet.InterpolationType getCurrentInterpolationType() {
		return currentInterpolationType;
	}
	
	/**
	 * Adds the interpolated on hand and on order histories into one series, then builds the
	 * polyline points from it.
	 */
	private List<MyPair> getStockOnHandOnOrderPlotData(ITimeStatistics stockOnHandHistory, ITimeStatistics stockOnOrderHistory, ITimeStatistics orderedFromUpstreamHistory, LineVisualSet.InterpolationType interpolationType) {
		ITimeStatistics stockOnHandPlusOnOrderHistory = stockOnHandHistory.getInterpolatedSum(stockOnOrderHistory);
		return getStockOnHandOnOrderPlotData(stockOnHandPlusOnOrderHistory, orderedFromUpstreamHistory, interpolationType);
	}
	
	// Each point may be preceded by a point at the same time holding the level before the jump
	private List<MyPair> getStockOnHandOnOrderPlotData(ITimeStatistics stockOnHandPlusOnOrderHistory, ITimeStatistics orderedFromUpstreamHistory, LineVisualSet.InterpolationType interpolationType) {
		List<Pair<Double, Double>> result = new ArrayList<>();
		double prevOHPlusOO = Double.NaN;
		for (double time = 0.0; time <= stockOnHandPlusOnOrderHistory.lastTime(); time += stockOnHandPlusOnOrderHistory.granularity()) {
			double onHandPlusOnOrder = stockOnHandPlusOnOrderHistory.interpolatedValueAt(time);
			double ordered = orderedFromUpstreamHistory.valueAt(time);
			double firstPoint;
			if (interpolationType == LineVisualSet.InterpolationType.STEP) {
				firstPoint = prevOHPlusOO; 
			}
			else {
				firstPoint = Math.max(0, onHandPlusOnOrder - ordered);
			}
			if (firstPoint != onHandPlusOnOrder) {
				result.add(new Pair<>(time, firstPoint));
			}
			result.add(new Pair<>(time, onHandPlusOnOrder));
			prevOHPlusOO = onHandPlusOnOrder;
		}
		return result.stream().map(MyPair::of).toList();
	}
	
	/**
	 * Maps each rule implementation to a factory for its page container. The map's iteration order
	 * fixes the rule list in RuleSelectionPage and the order of the rule sash children, and
	 * through those the indexes used in onChartDisplayModeChanged. Each factory reads
	 * editorsEnabled only when it runs, so pages built after createComposite follow the
	 * perspective.
	 */
	private Map<Class<? extends InventoryManagementRule>, Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>> propertyPageGenerators = new LinkedHashMap<>(Map.of( 
			DDMRPRuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p -> 
				new PropertyPageContainer(p, new DDMRPRulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get())),
			PenetrationTOCRuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p -> 
				new PropertyPageContainer(p, new PenetrationTOCRulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get())),
			PenetrationTOCWithSmallTSLRuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p -> 
				new PropertyPageContainer(p, new PenetrationTOCWithSmallTSLRulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get())),
			ConsumptionTOCRuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p -> 
				new PropertyPageContainer(p, new ConsumptionTOCRulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get())),
			MinMaxRuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p ->
				new PropertyPageContainer(p, new MinMaxRulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get())),
			MTORuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p ->
				new PropertyPageContainer(p, new MTORulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get())),
			CrossDockRuleImpl.class, (Function<Composite, PropertyPageContainer<? extends InventoryManagementRule>>)p ->
				new PropertyPageContainer(p, new CrossDockRulePage(FIXED_EDITORS_WIDTH, FIXED_LABELS_WIDTH, editorsEnabled.get()))
		));
	
	/**
	 * Transparency for the DDMRP zone fills and the TOC red, yellow and green fills; TOC dark red
	 * uses 0.4 instead.
	 */
	private static final double ZONE_STACK_TRANSPARENCY = 0.75;
}

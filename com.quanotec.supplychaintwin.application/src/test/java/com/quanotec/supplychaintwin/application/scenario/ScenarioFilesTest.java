/*
 * Tests scenario file input and output with JUnit 5. A scenario holding one value of each kind is
 * saved as .xlsx and as .zip and must read back equal and without errors or warnings. Corrupting
 * one Excel cell, or one CSV field inside the zip, must produce exactly one error at the right
 * sheet, line and column. Each scenario embedded in the scenario library must load without errors,
 * pass every check and, when simulated, finish without engine exceptions and with some sales
 * revenue. The saver and the reader share one data source, and each test writes only into its own
 * temporary folder.
 */
package com.quanotec.supplychaintwin.application.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotec.engine.Engine;
import com.quanotec.randomdatamodel.RandomdatamodelFactory;
import com.quanotec.randomdatamodel.TriangularDistribution;
import com.quanotec.supplychaintwin.application.utils.SCTwinDataSource;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary;
import com.quanotec.supplychaintwin.application.utils.ScenarioLibrary.EmbeddedScenario;
import com.quanotec.supplychaintwin.application.utils.TransportationModeManager;
import com.quanotec.supplychaintwin.checker.CheckerMode;
import com.quanotec.supplychaintwin.checker.SCTwinScenarioChecker;
import com.quanotec.supplychaintwin.datamodel.*;
import com.quanotec.supplychaintwin.simulation.Mapping;
import com.quanotec.supplychaintwin.simulation.Model;
import com.quanotec.timeseriesdatamodel.EveryWeekTimeSeries;
import com.quanotec.timeseriesdatamodel.TimeseriesdatamodelFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.emf.ecore.resource.Resource.Diagnostic;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScenarioFilesTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;
	/**
	 * Short name for the factory of the random distributions used as lead times and failure times.
	 */
	private static final RandomdatamodelFactory R = RandomdatamodelFactory.eINSTANCE;

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own data source,
	 * saver and reader.
	 */
	private final SCTwinDataSource dataSource = new SCTwinDataSource();
	private final SCTwinScenarioSaver saver = new SCTwinScenarioSaver(dataSource);
	private final SCTwinScenarioReader reader = new SCTwinScenarioReader(dataSource);

	@TempDir
	Path folder;

	@Test
	void scenarioSavedAsExcelAndAsCsvZipReadsBackUnchanged() {
		Scenario scenario = scenario();
		// The same scenario goes through both formats, which are told apart here only by the file
		// extension.
		for (String file : List.of("s.xlsx", "s.zip")) {
			String path = folder.resolve(file).toString();
			saver.save(scenario, path);
			IScenarioReader.ScenarioReadingResult<Scenario> result = reader.read(path);
			assertEquals(List.of(), result.errors(), file);
			assertEquals(List.of(), result.warnings(), file);
			// EcoreUtil.equals compares the whole object tree, attributes and references alike, so
			// a lost group member or a reordered block fails here.
			assertTrue(EcoreUtil.equals(scenario, result.scenario()), file);
		}
	}

	@Test
	void badCellsAreReportedWithTheirRowAndColumn() throws Exception {
		Path xlsx = folder.resolve("s.xlsx"), bad = folder.resolve("bad.xlsx");
		saver.save(scenario(), xlsx.toString());
		int latitude;
		try (XSSFWorkbook workbook = new XSSFWorkbook(Files.newInputStream(xlsx)); OutputStream out = Files.newOutputStream(bad)) {
			XSSFSheet sheet = workbook.getSheet("Location");
			// The column is looked up by its header, so the test does not depend on the order of
			// the Location columns.
			latitude = headerIndex(sheet, "latitude");
			// POI row index 2 is the sheet's third row. A word in the numeric latitude column
			// should be rejected.
			sheet.getRow(2).getCell(latitude).setCellValue("north");
			workbook.write(out);
		}
		assertDiagnostic(reader.read(bad.toString()).errors(), "Location", 3, latitude + 1);

		Path zip = folder.resolve("s.zip"), badZip = folder.resolve("bad.zip");
		saver.save(scenario(), zip.toString());
		// Every zip entry is copied under the same name, and only Link.csv is changed.
		try (ZipFile in = new ZipFile(zip.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(badZip))) {
			for (ZipEntry entry : in.stream().toList()) {
				String text = new String(in.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
				out.putNextEntry(new ZipEntry(entry.getName()));
				// The destination of the DC-to-Customer link is replaced by an ID that no location
				// has. If the text is not found, nothing changes and the single-error check fails.
				out.write((entry.getName().equals("Link.csv") ? text.replace(",DC,Customer,", ",DC,Nowhere,") : text).getBytes(StandardCharsets.UTF_8));
			}
		}
		assertDiagnostic(reader.read(badZip.toString()).errors(), "Link", 3, 4);
	}

	@Test
	void libraryScenariosLoadPassTheCheckerAndSimulate() throws Exception {
		// Each embedded scenario is copied from the class path into the temporary folder under its
		// own file name, because the reader takes a file path.
		for (EmbeddedScenario embedded : ScenarioLibrary.getEmbeddedScenariosTreeRoot().getChildren()) {
			Path file = folder.resolve(Path.of(embedded.getPath()).getFileName().toString());
			try (InputStream in = ScenarioLibrary.class.getResourceAsStream(embedded.getPath())) {
				Files.copy(in, file);
			}
			IScenarioReader.ScenarioReadingResult<Scenario> result = reader.read(file.toString());
			assertEquals(List.of(), result.errors(), embedded.getName());
			result.scenario().getLinks().forEach(link -> new TransportationModeManager().getLinkColor(link.getMode())); // as the map draws it
			// The checker gets a progress consumer that ignores messages, a stop check that is
			// always false, and all checks enabled.
			assertFalse(new SCTwinScenarioChecker(s -> {}, () -> false, CheckerMode.RUN_ALL_CHECKS).check(result.scenario()).hasErrors(), embedded.getName());
			Engine engine = new Engine();
			// Seed 0 keeps the random draws the same on every run.
			Model model = new Model(engine, result.scenario(), new Mapping(), 0);
			// Initialisation errors are rethrown as runtime exceptions, so they fail the test
			// instead of being dropped.
			model.initialize(s -> {}, () -> false, e -> { throw new RuntimeException(e); });
			engine.setFastMode(true);
			engine.run(true);
			assertEquals(List.of(), engine.getExceptions(), embedded.getName());
			// A positive revenue shows that the simulated demand was actually delivered and sold.
			assertTrue(model.getFinancialStats().getSalesRevenue() > 0, embedded.getName());
		}
	}

	/**
	 * Exactly one error is allowed. Its location must start with the sheet or file name, and the
	 * failure messages show all the errors.
	 */
	private static void assertDiagnostic(List<Diagnostic> errors, String sheet, int line, int column) {
		assertEquals(1, errors.size(), errors.toString());
		assertTrue(errors.get(0).getLocation().startsWith(sheet), errors.toString());
		assertEquals(line, errors.get(0).getLine(), errors.toString());
		assertEquals(column, errors.get(0).getColumn(), errors.toString());
	}

	/**
	 * Scans header row 0 from the left. If no header matches, getCell eventually returns null and
	 * the call throws, which fails the test.
	 */
	private static int headerIndex(XSSFSheet sheet, String name) {
		for (int c = 0;; c++)
			if (sheet.getRow(0).getCell(c).getStringCellValue().equals(name))
				return c;
	}

	/** A small scenario with a value of each kind the files hold: references by ID and by row, groups, nested and inline objects. */
	private static Scenario scenario() {
		Scenario s = F.createScenario();
		// The name holds non-ASCII letters, a comma, double quotes and a line break, all of which
		// CSV quoting and encoding must carry through.
		s.setName("Тест, \"quoted\"\nsecond line");
		s.setBeginDate(LocalDateTime.of(2024, 3, 1, 0, 0));
		// The end lies one year after the begin.
		s.setEndDate(LocalDateTime.of(2025, 3, 1, 0, 0));
		s.setDemandRejectionPolicy(DemandRejectionPolicy.REJECT_IF_ALL_PC_BACKLOG_LIMITS_EXCEEDED);
		s.setLeadTimeStatsBackwardLookingHorizon(45);
		CapacityUnit embedded = F.createCapacityUnit(), pallet = F.createCapacityUnit();
		// The embedded unit takes its name from DatamodelUtils and carries the embedded flag, next
		// to an ordinary "Pallet" unit.
		embedded.setName(DatamodelUtils.EMBEDDED_CAPACITY_UNIT_NAME);
		embedded.setIsEmbedded(true);
		pallet.setName("Pallet");
		pallet.setInterpolationType(InterpolationType.STEP);
		s.getCapacityUnits().addAll(List.of(embedded, pallet));
		Location plant = location(s, "Plant", LocationType.PLANT), dc = location(s, "DC", LocationType.DC), customer = location(s, "Customer", LocationType.CUSTOMER);
		Link toDc = link(s, plant, dc), toCustomer = link(s, dc, customer);
		// The DC-to-Customer link swaps the triangular lead time from link for a normal
		// distribution, so both kinds are saved.
		toCustomer.setLeadTime(R.createNormalDistribution());
		LocationGroup group = F.createLocationGroup();
		group.setID("Group");
		// The min-max rule below refers to this group as its location, which tests a reference to
		// a group.
		group.getLocations().addAll(List.of(dc, customer));
		s.getLocationGroups().add(group);
		Product product = F.createProduct(), part = F.createProduct();
		product.setID("P");
		part.setID("Part");
		// The disabled part is used as the source product, and the storage area mixes it with the
		// product group.
		part.setEnabled(false);
		s.getProducts().addAll(List.of(product, part));
		ProductGroup products = F.createProductGroup();
		products.setID("All");
		products.getProducts().add(product);
		s.getProductGroups().add(products);
		CapacityUnitRecord perPallet = F.createCapacityUnitRecord();
		perPallet.setCapacityUnit(pallet);
		perPallet.setProductAmount(40);
		product.getCapacityUnitRecords().add(perPallet);

		ProcessingCenter center = F.createProcessingCenter();
		center.setID("Line 1");
		center.setPlant(plant);
		s.getProcessingCenters().add(center);
		ProductionParametersRecord production = F.createProductionParametersRecord();
		production.setSourceProduct(part);
		production.setProducedProduct(product);
		production.setProcessingCenter(center);
		s.getProductionParametersRecords().add(production);
		StorageArea area = F.createStorageArea();
		area.setID("Area");
		area.setLocation(dc);
		area.setCapacityUnit(pallet);
		area.getAssignedAbstractProducts().addAll(List.of(products, part));
		s.getStorageAreas().add(area);

		PlannedUnavailability maintenance = F.createPlannedUnavailability();
		// The weekly schedule, Friday at 18:30, is stored inline inside the unavailability.
		EveryWeekTimeSeries weekly = TimeseriesdatamodelFactory.eINSTANCE.createEveryWeekTimeSeries();
		weekly.setDayOfWeek(DayOfWeek.FRIDAY);
		weekly.setInstantTime(LocalTime.of(18, 30));
		maintenance.setSchedule(weekly);
		maintenance.setDuration(0.5);
		center.getPlannedUnavailabilities().add(maintenance);
		UnplannedUnavailability breakdown = F.createUnplannedUnavailability();
		breakdown.setTimeToFailure(R.createExponentialDistribution());
		breakdown.setTimeToRepair(R.createUniformDistribution());
		toDc.getUnplannedUnavailabilities().add(breakdown);
		LinkCapacityRecord capacity = F.createLinkCapacityRecord();
		capacity.setAbstractLink(toDc);
		capacity.setCapacityUnit(pallet);
		capacity.setMaxDeliveriesCountDistribution(R.createConstant());
		s.getLinkCapacityRecords().add(capacity);
		TransportationCostRecord cost = F.createTransportationCostRecord();
		cost.setAbstractLink(toCustomer);
		CostingTableRecord step = F.createCostingTableRecord();
		step.setUnitsCount(10);
		step.setCostPerUnit(2.5);
		cost.getCostPerCapacityUnitTable().add(step);
		s.getTransportationCostRecords().add(cost);

		DemandRecord demand = F.createDemandRecord();
		demand.setAbstractProduct(products);
		demand.setAbstractLocation(customer);
		demand.setDate(LocalDateTime.of(2024, 3, 4, 0, 0));
		demand.setDemand(12.25);
		s.getDemandRecords().add(demand);
		MinMaxRule minMax = F.createMinMaxRule();
		minMax.setAbstractProduct(product);
		minMax.setAbstractLocation(group);
		minMax.setMinOrderQuantity(5);
		PenetrationTOCRule toc = F.createPenetrationTOCRule();
		toc.setAbstractProduct(product);
		toc.setAbstractLocation(dc);
		toc.setRedPenetrationCountingCriteria(RedPenetrationCountingCriteria.TIME_OR_ORDER_ARRIVAL);
		s.getRules().addAll(List.of(minMax, toc));

		SourcingRule sourcing = F.createSourcingRule();
		sourcing.setAbstractProduct(products);
		sourcing.setAbstractLocation(dc);
		SourcingRuleBlock block = F.createSourcingRuleBlock();
		SourcingNumericFilterItem filter = F.createSourcingNumericFilterItem();
		filter.setFunction(RuleNumericFunction.MIN_DELIVERY_DISTANCE);
		filter.setComparisonOperator(ComparisonOperator.LESS_THAN);
		filter.setComparisonValue(300);
		SourcingCategoryPriorityItem priority = F.createSourcingCategoryPriorityItem();
		priority.setFunction(RuleCategoryFunction.TRANSPORTATION_MODE);
		// Several category values are held in one semicolon-separated string.
		priority.setValues("Rail;Truck");
		priority.setItemIndex(1);
		block.getFilterItems().add(filter);
		block.getPriorityItems().add(priority);
		// An empty block comes first, so the filled one has to keep its second place when read
		// back.
		sourcing.getSourcingRuleBlocks().addAll(List.of(F.createSourcingRuleBlock(), block));
		s.getSourcingRules().add(sourcing);
		s.setSelectedProduct(product);
		s.setSelectedLocation(dc);
		return s;
	}

	/**
	 * IDs double as names with " name" appended. The latitude 50.125 is 50 + 1/8, exact in binary,
	 * so it reads back equal.
	 */
	private static Location location(Scenario s, String id, LocationType type) {
		Location location = F.createLocation();
		location.setID(id);
		location.setName(id + " name");
		location.setType(type);
		location.setLatitude(50.125);
		s.getLocations().add(location);
		return location;
	}

	/**
	 * The link ID joins the two location IDs, giving "Plant-DC" and "DC-Customer". The triangular
	 * lead time of 1, 2.5 and 4 uses exact binary fractions.
	 */
	private static Link link(Scenario s, Location from, Location to) {
		Link link = F.createLink();
		link.setID(from.getID() + "-" + to.getID());
		link.setSourceLocation(from);
		link.setDestLocation(to);
		TriangularDistribution leadTime = R.createTriangularDistribution();
		leadTime.setMin(1);
		leadTime.setLikely(2.5);
		leadTime.setMax(4);
		link.setLeadTime(leadTime);
		s.getLinks().add(link);
		return link;
	}
}

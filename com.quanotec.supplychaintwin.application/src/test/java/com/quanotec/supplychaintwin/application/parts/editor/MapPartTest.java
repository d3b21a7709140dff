/*
 * Builds a MapPart from a test context with do-nothing model and part services. It loads a
 * scenario of one DC location at longitude 0, latitude 0 and one customer at longitude 90, then
 * fires NEW_SCENARIO and checks where the location and link shapes land on the map. Because the
 * test event broker delivers synchronously, the shapes exist as soon as send returns.
 */
package com.quanotec.supplychaintwin.application.parts.editor;

import static com.quanotec.supplychaintwin.application.UiTests.fresh;
import static com.quanotec.supplychaintwin.application.UiTests.nothing;
import static com.quanotec.supplychaintwin.application.UiTests.ui;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quanotec.animation.shapes.AbstractShape;
import com.quanotec.animation.shapes.shapes2d.GroupShape;
import com.quanotec.geometry.Point;
import com.quanotec.supplychaintwin.application.UiTests;
import com.quanotec.supplychaintwin.application.shapes.LinkShape;
import com.quanotec.supplychaintwin.application.shapes.LocationShape;
import com.quanotec.supplychaintwin.application.shapes.LocationsLayerShape;
import com.quanotec.supplychaintwin.application.utils.AppData;
import com.quanotec.supplychaintwin.application.utils.DataBindings;
import com.quanotec.supplychaintwin.datamodel.DatamodelFactory;
import com.quanotec.supplychaintwin.datamodel.Link;
import com.quanotec.supplychaintwin.datamodel.Location;
import com.quanotec.supplychaintwin.datamodel.LocationType;
import com.quanotec.supplychaintwin.datamodel.Scenario;

import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.impl.ApplicationFactoryImpl;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.impl.BasicFactoryImpl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** The editor's map shows a loaded scenario's locations and links where they lie. */
class MapPartTest {
	private static final DatamodelFactory F = DatamodelFactory.eINSTANCE;

	@Test
	void aNewScenarioPutsItsLocationsAndLinksOnTheMapAtTheirCoordinates() {
		ui(() -> {
			IEclipseContext context = UiTests.context();
			// These two services answer null to every call; the application and part models are
			// real, empty model objects, and the Composite is the part's parent.
			context.set(EModelService.class, nothing(EModelService.class));
			context.set(EPartService.class, nothing(EPartService.class));
			context.set(MApplication.class, ApplicationFactoryImpl.eINSTANCE.createApplication());
			context.set(MPart.class, BasicFactoryImpl.eINSTANCE.createPart());
			Shell shell = new Shell(Display.getDefault());
			context.set(Composite.class, new Composite(shell, SWT.NONE));
			// Fresh instances replace the singletons the injector keeps per JVM, so state from
			// other tests does not leak into the map.
			AppData appData = fresh(context, AppData.class);
			fresh(context, DataBindings.class);
			MapPart map = ContextInjectionFactory.make(MapPart.class, context);

			Scenario scenario = F.createScenario();
			Location dc = location(scenario, LocationType.DC, 0, 0);
			// a quarter of the map's height from its top on the Web Mercator projection
			Location customer = location(scenario, LocationType.CUSTOMER, 90, 66.51326044311186);
			Link link = F.createLink();
			link.setSourceLocation(dc);
			link.setDestLocation(customer);
			scenario.getLinks().add(link);
			appData.setScenario(scenario, false);
			// The shapes are expected right after this send, built from the scenario just set in
			// AppData.
			context.get(IEventBroker.class).send("NEW_SCENARIO", null);

			// the map at zoom 2 is 1024 logical pixels wide, shifted by MapPart's base point (-50, 200)
			Point dcPoint = new Point(512 - 50, 512 + 200), customerPoint = new Point(768 - 50, 256 + 200);
			// Location shapes sit inside LocationsLayerShape groups, one level down; flattening
			// them yields the two locations in layer order.
			List<AbstractShape> locations = map.animationView.getShapes().stream().filter(LocationsLayerShape.class::isInstance)
					.flatMap(layer -> ((GroupShape) layer).getShapes().stream()).toList();
			assertEquals(2, locations.size());
			assertNear(customerPoint, ((LocationShape) locations.get(0)).getPoint()); // customers' layer first
			assertNear(dcPoint, ((LocationShape) locations.get(1)).getPoint());
			// Links are picked by type from every group on the view, so they are found whichever
			// group holds them.
			List<AbstractShape> links = map.animationView.getShapes().stream().filter(GroupShape.class::isInstance)
					.flatMap(layer -> ((GroupShape) layer).getShapes().stream()).filter(LinkShape.class::isInstance).toList();
			assertEquals(1, links.size());
			// The link's ends are read through suppliers evaluated now and must equal the points
			// of its two locations.
			assertNear(dcPoint, ((LinkShape) links.get(0)).getGetCurrentSourcePoint().get());
			assertNear(customerPoint, ((LinkShape) links.get(0)).getGetCurrentDestPoint().get());
			shell.dispose();
		});
	}

	private static Location location(Scenario scenario, LocationType type, double longitude, double latitude) {
		Location location = F.createLocation();
		// ID and name are both the type's name, so the two locations differ by type.
		location.setID(type.getName());
		location.setName(type.getName());
		location.setType(type);
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		scenario.getLocations().add(location);
		return location;
	}

	/**
	 * A tolerance of 1e-6 absorbs floating-point rounding from the projection.
	 */
	private static void assertNear(Point expected, Point actual) {
		assertEquals(expected.getX(), actual.getX(), 1e-6, "x");
		assertEquals(expected.getY(), actual.getY(), 1e-6, "y");
	}
}

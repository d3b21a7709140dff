/*
 * Resolves perspectives by their literal or their id and maps location types to the part class
 * that shows them. The static block registers the six Perspective constants in a BiMap keyed by
 * literal, and both lookups read from that shared map.
 */
package com.quanotec.supplychaintwin.application.perspective;

import com.quanotec.supplychainlibrary.core.Location;
import com.quanotec.supplychaintwin.application.parts.simulation.CustomerPart;
import com.quanotec.supplychaintwin.application.parts.simulation.DCPart;
import com.quanotec.supplychaintwin.application.parts.simulation.PlantPart;
import com.quanotec.supplychaintwin.application.parts.simulation.SupplierPart;
import com.quanotec.utils.container.BiMap;

import java.util.stream.Stream;

public class SCTwinPerspectives implements IPerspectives {

	private static final BiMap<String, Perspective> perspectives = new BiMap<>();

	static {
		Stream.of(
				Perspective.EDITOR,
				Perspective.SINGLE_PL,
				Perspective.SIMULATION,
				Perspective.SCENARIO_COMPARISON,
				Perspective.RULE_COMPARISON,
				Perspective.TESTING
		).forEach(p -> perspectives.put(p.literal, p));
	}

	@Override
	public Perspective fromPerspectiveId(String perspectiveId) {
		return perspectives
				.values()
				.stream()
				.filter(p -> p.id.equals(perspectiveId))
				.findFirst()
				.orElse(null);
	}

	@Override
	public Perspective valueOf(String literal) {
		// Direct map lookup by literal, e.g. "SIMULATION" gives Perspective.SIMULATION.
		return perspectives.get(literal);
	}

	@Override
	public Class<?> getLocationPartClass(Location.Type locationType) {
		return
				switch (locationType) {
					case SUPPLIER -> SupplierPart.class;
					case PLANT -> PlantPart.class;
					case DC -> DCPart.class;
					case CUSTOMER -> CustomerPart.class;
					// Location types other than the four listed have no part class and map to
					// null.
					default -> null;
				};
	}

}

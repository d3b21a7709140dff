package com.quanotec.supplychaintwin.application.perspective;

import com.quanotec.supplychainlibrary.core.Location;

/*
 * This interface is used to have an indirect link with SCTwinPerspectives class.
 */
public interface IPerspectives {

	Perspective fromPerspectiveId(String perspectiveId);

	Perspective valueOf(String literal);

	/**
	 * Returns the part class shown for a location of the given type, or null for types that have
	 * no part.
	 */
	Class<?> getLocationPartClass(Location.Type locationType);

}

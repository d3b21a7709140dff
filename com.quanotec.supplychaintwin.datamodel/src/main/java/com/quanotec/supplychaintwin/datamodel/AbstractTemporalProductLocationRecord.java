package com.quanotec.supplychaintwin.datamodel;

import java.time.LocalDateTime;

/**
 * Describes the information for a link between an asset and a product for some
 * period of time
 */
public interface AbstractTemporalProductLocationRecord extends AbstractProductLocationRecord {

	/**
	 * Date and time of day, carrying no time zone.
	 */
	LocalDateTime getDate();

	void setDate(LocalDateTime value);

}

/*
 * Enumerates the six demand-generation profile choices, with no behavior attached.
 */
package com.quanotec.supplychaintwin.application.utils;

public enum DemandGenerationProfile {
	CONSTANT, RAMP_UP, RAMP_DOWN, SINGLE_PEAK, SEASONAL, SCATTERED
}

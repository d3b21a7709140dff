package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

/**
 * Defines memory usage policy options when executing experiments
 */
public enum MemoryUsagePolicy {
		/**
		 * No limits
		 */
		NORMAL,

		/**
		 * Statistics storage equal to BALANCED mode and limited parallel experiment
		 * execution
		 */
		LIMITED

}

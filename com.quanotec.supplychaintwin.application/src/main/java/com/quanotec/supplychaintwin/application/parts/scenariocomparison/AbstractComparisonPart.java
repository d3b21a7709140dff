package com.quanotec.supplychaintwin.application.parts.scenariocomparison;

import com.quanotec.desktop.utils.MessageManager;
import com.quanotec.utils.format.Formats;

import jakarta.inject.Inject;

/**
 * This is base class for simulation results plot / KPI view / etc
 */
public abstract class AbstractComparisonPart {

    @Inject protected MessageManager messageManager;

    /**
     * Create a short scenario name prefixed with its position.
     * @param experiment Result data
     * @param index Scenario position on the comparison view
     * @return Short name
     */
    protected final String createVisualSetName(AbstractAnalysisExperiment experiment, int index) {
        // The index is zero-based but shown one-based. For example, index 0 gives "[1] " followed
        // by the name cut to 20 characters.
        return "[" + (index + 1) + "] "
                + Formats.trimWithEllipsis(experiment.getScenarioName(), 20);
    }
}

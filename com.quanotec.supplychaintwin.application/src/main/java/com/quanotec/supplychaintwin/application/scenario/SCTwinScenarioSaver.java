/*
 * Scenario saver for the base Scenario type that gets its format support from the data source
 * passed to its constructor.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class SCTwinScenarioSaver extends IScenarioSaver<Scenario> {

	private IDataSource<Scenario> dataSource;

	public SCTwinScenarioSaver(IDataSource<Scenario> dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	protected IDataSource<Scenario> getDataSource() {
		return dataSource;
	}

}

/*
 * Scenario reader for the base Scenario type whose per-format loaders come from the data source
 * passed to its constructor.
 */
package com.quanotec.supplychaintwin.application.scenario;

import com.quanotec.supplychaintwin.application.utils.IDataSource;
import com.quanotec.supplychaintwin.datamodel.Scenario;

public class SCTwinScenarioReader extends IScenarioReader<Scenario> {
	
	private IDataSource<Scenario> dataSource;

	public SCTwinScenarioReader(IDataSource<Scenario> dataSource) {
		this.dataSource = dataSource;
	}
		
	@Override
	protected IDataSource<Scenario> getDataSource() {
		return dataSource;
	}
	
}

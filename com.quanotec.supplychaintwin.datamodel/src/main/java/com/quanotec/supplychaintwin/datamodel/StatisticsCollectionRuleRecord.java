/*
 * Product-location record that sets when statistics collection starts and stops. It holds a
 * begin-time rule and an end-time rule, explicit begin and end dates as LocalDateTime values, and
 * a Scenario reference.
 */
package com.quanotec.supplychaintwin.datamodel;

import java.time.LocalDateTime;

public interface StatisticsCollectionRuleRecord extends AbstractProductLocationRecord {

	StatisticsCollectionBeginTimeRule getStatisticsCollectionBeginTimeRule();

	void setStatisticsCollectionBeginTimeRule(StatisticsCollectionBeginTimeRule value);

	StatisticsCollectionEndTimeRule getStatisticsCollectionEndTimeRule();

	void setStatisticsCollectionEndTimeRule(StatisticsCollectionEndTimeRule value);

	LocalDateTime getBeginDate();

	void setBeginDate(LocalDateTime value);

	LocalDateTime getEndDate();

	void setEndDate(LocalDateTime value);

	Scenario getScenario();

	void setScenario(Scenario value);

}

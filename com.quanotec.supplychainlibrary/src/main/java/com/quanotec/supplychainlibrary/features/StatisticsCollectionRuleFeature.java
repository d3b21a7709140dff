/*
 * Decides whether statistics may be collected at the current model time for one product at a
 * location. initialize turns the configured begin and end rules, dates and an overall end time
 * into an effective window. isStatisticsCollectionAllowed then checks the current time against
 * that window, with both ends inclusive. Other features, such as SalesAtRiskFeature, query it
 * before recording daily figures.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.utils.Compare;

import java.time.LocalDateTime;

public class StatisticsCollectionRuleFeature extends ProductAtLocationFeature {
	
	private StatisticsCollectionBeginTimeRule beginTimeRule;
	private StatisticsCollectionEndTimeRule endTimeRule;
	private LocalDateTime beginDate;
	private LocalDateTime endDate;
	
	/**
	 * Both bounds are meaningful only after initialize; before that they are 0.
	 */
	private double effectiveBeginTime;
	private double effectiveEndTime;
	
	private double endTime;
	
	public enum StatisticsCollectionEndTimeRule {
		EXPERIMENT_END_DATE,
		SPECIFIED_DATE,
		LAST_DAY_WITH_DEMAND,
	}
	
	public enum StatisticsCollectionBeginTimeRule {
		EXPERIMENT_BEGIN_DATE,
		SPECIFIED_DATE,
		FIRST_DAY_WITH_DEMAND
	}
	
	public StatisticsCollectionRuleFeature(ProductAtLocation container,
			double endTime,
			StatisticsCollectionBeginTimeRule beginTimeRule, 
			StatisticsCollectionEndTimeRule endTimeRule,
			LocalDateTime beginDate, 
			LocalDateTime endDate) {
		super(container);
		this.endTime = endTime;
		this.beginTimeRule = beginTimeRule;
		this.endTimeRule = endTimeRule;
		this.beginDate = beginDate;
		this.endDate = endDate;
	}
	
	/**
	 * Begin starts at 0 and end at endTime, so the EXPERIMENT rules, and specified dates left
	 * null, keep those defaults. A specified date or demand bound can only narrow the window: the
	 * later begin and the earlier end win.
	 */
	public void initialize() {
		effectiveBeginTime = 0;
		if(beginTimeRule == StatisticsCollectionBeginTimeRule.SPECIFIED_DATE && beginDate != null)
			effectiveBeginTime = Math.max(effectiveBeginTime, dateToTime(beginDate));
		if(beginTimeRule == StatisticsCollectionBeginTimeRule.FIRST_DAY_WITH_DEMAND) {
			if(hasFeature(OwnDemandFeature.class))
				effectiveBeginTime = Math.max(effectiveBeginTime, getFeature(OwnDemandFeature.class).getDemandMinNonZeroArgument());
			// With this feature present, the begin becomes NaN whatever the demand bound gave;
			// setBeginTime can assign it afterwards.
			if(hasFeature(DownstreamOrdersFulfillmentFeature.class)) {
				effectiveBeginTime = Double.NaN;
			}
		}
		effectiveEndTime = endTime;
		if(endTimeRule == StatisticsCollectionEndTimeRule.SPECIFIED_DATE && endDate != null)
			effectiveEndTime = Math.min(effectiveEndTime, dateToTime(endDate));
		if(endTimeRule == StatisticsCollectionEndTimeRule.LAST_DAY_WITH_DEMAND) {
			if(hasFeature(OwnDemandFeature.class))
				effectiveEndTime = Math.min(effectiveEndTime, getFeature(OwnDemandFeature.class).getDemandMaxNonZeroArgument());
		}
	}
	
	public boolean isStatisticsCollectionAllowed() {
		if (Compare.moreEqualThan(time(), effectiveBeginTime)) {
			// Both ends are inclusive: with begin 10 and end 20, times 10 and 20 are allowed and
			// 21 is not.
			if (Compare.lessEqualThan(time(), effectiveEndTime)) {
				return true;
			}
		}
		return false;
	}

	public double getEffectiveBeginTime() {
		return effectiveBeginTime;
	}

	public double getEffectiveEndTime() {
		return effectiveEndTime;
	}

	public StatisticsCollectionBeginTimeRule getBeginRule() {
		return beginTimeRule;
	}

	/**
	 * Overrides the begin computed by initialize; calling initialize again recomputes it.
	 */
	public void setBeginTime(double beginTime) {
		effectiveBeginTime = beginTime;
	}
}

package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.Order;
import com.quanotec.supplychainlibrary.core.Requirement;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;
import com.quanotec.utils.time.Timeable;

import java.util.Collection;

public interface IDemandFeature extends Timeable {

    ITimeStatistics getDemandHistory();
    ITimeStatistics getBacklogHistory();

    ITimeStatistics getUnsatisfiedDemandHistory();
    ITimeStatistics getUnsatisfiedDemandValueHistory();

    ITimeStatistics getSatisfiedDemandHistory();

    double getOTIFDemandQuantity();
    double getNonOTIFDemandQuantity();

    double getOTIFRequirementsCount();
    double getTotalRequirementsCount();

    double getTotalDemandQuantity();

    /**
     * Returns current backlog quantity
     * @return Currently unfulfilled quantity
     */
    double getCurrentBacklog();

    /**
     * Returns current elements stored in backlog
     * @return Collection of unfulfilled customer orders
     */
    Collection<? extends Requirement> getBacklogItems();


    /**
     * Returns days to wait before cancelling an order
     * @return The number of days allowed for an order to exist in backlog
     */
    double getDaysAllowedInBacklog();

    /**
     * Returns total quantity of unfulfilled demand
     * @return Unfulfilled demand quantity
     */
    double getTotalUnsatisfiedDemand();

    /**
     * A monetized variant of {@link IDemandFeature#getTotalUnsatisfiedDemand()}
     * @return Total value of unfulfilled demand
     */
    double getTotalUnsatisfiedDemandValue();

    double time();

    double getRelativeDailyVariability();

    double getRelativeMonthlyVariability();

    /**
     * Backlog counts as served along with on-time quantity. For example, 80 on time plus 10 in
     * backlog over 100 demanded gives 0.9. With zero total demand the result is 1.0.
     */
    default double getServiceLevel() {
        return Utils.xidz(getOTIFDemandQuantity() + getCurrentBacklog(),
                getTotalDemandQuantity(),
                1.0);
    }

    void onOrderCanceled(Order order);
}

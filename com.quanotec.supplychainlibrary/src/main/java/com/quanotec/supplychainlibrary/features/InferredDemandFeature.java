/*
 * Estimates what daily demand would have been on days when stock is at zero. It does this
 * separately for the recorded actual inventory and for the simulated one. Each day onNewDay checks
 * both stock histories, and where stock at the current time is zero it averages the IDemandFeature
 * demand over the in-stock days just before the stockout began. It stores that average at the
 * current time. Either inventory source may be absent and is then skipped, while the demand
 * feature is required.
 */
package com.quanotec.supplychainlibrary.features;

import com.quanotec.supplychainlibrary.core.ProductAtLocation;
import com.quanotec.supplychaintwin.common.localization.Messages;
import com.quanotec.utils.AdaptiveTimeStatistics;
import com.quanotec.utils.ITimeStatistics;
import com.quanotec.utils.Utils;

public class InferredDemandFeature extends ProductAtLocationFeature implements IDailyUpdatedFeature {
    
    private IDemandFeature demandFeature;
    private ActualInventoryFeature actualInventoryFeature;
    private StockOnHandFeature simulatedInventoryFeature;
    private double backwardLookingHorizon;
    private ITimeStatistics actualInferredDemandHistory;
    private ITimeStatistics simulatedInferredDemandHistory;

    public InferredDemandFeature(ProductAtLocation container, double backwardLookingHorizon) {
        super(container);
        this.backwardLookingHorizon = backwardLookingHorizon;
        // Construction fails with a RuntimeException when no IDemandFeature is present; the two
        // inventory features are optional and stay null when absent.
        demandFeature = ((ProductAtLocation) container()).getOptionalFeature(IDemandFeature.class).orElseThrow(() -> new RuntimeException(Messages.messages().EXCEPTION_IDEMANDFEATURE_IS_REQUIRED_FOR_INFERREDDEM_AND_FEATURE));
        actualInventoryFeature = ((ProductAtLocation) container()).getOptionalFeature(ActualInventoryFeature.class).orElse(null);
        simulatedInventoryFeature = ((ProductAtLocation) container()).getOptionalFeature(StockOnHandFeature.class).orElse(null);
        actualInferredDemandHistory = new AdaptiveTimeStatistics(day());
        simulatedInferredDemandHistory = new AdaptiveTimeStatistics(day());
    }

    @Override
    public void onNewDay() {
        // Only an exact zero counts as out of stock; in-stock days write nothing, so these
        // histories hold points only for stockout days.
        if ((actualInventoryFeature != null) && (actualInventoryFeature.getActualStockOnHandHistory().interpolatedValueAt(time()) == 0.0)) {
            double inferredDemand = calculateCurrentInferredDemand(actualInventoryFeature.getActualStockOnHandHistory());
            actualInferredDemandHistory.replace(time(), inferredDemand);
        }
        if ((simulatedInventoryFeature != null) && (simulatedInventoryFeature.getStockOnHandHistory().interpolatedValueAt(time()) == 0.0)) {
            double inferredDemand = calculateCurrentInferredDemand(simulatedInventoryFeature.getStockOnHandHistory());
            simulatedInferredDemandHistory.replace(time(), inferredDemand);
        }
    }

    public ITimeStatistics getActualInferredDemandHistory() {
        return actualInferredDemandHistory;
    }

    public ITimeStatistics getSimulatedInferredDemandHistory() {
        return simulatedInferredDemandHistory;
    }

    private double calculateCurrentInferredDemand(ITimeStatistics stockOnHand) {
        double outOfStockFirstDay = time();
        // Walks back one day() step at a time while the previous step is also zero, finding the
        // first day of the current stockout without reaching time 0 or below. Example with day()
        // of 1: zero stock at 8, 9 and 10 and positive at 7 gives 8.
        while ((outOfStockFirstDay - day() > 0.0) && (stockOnHand.interpolatedValueAt(outOfStockFirstDay - day()) == 0.0)) {
            outOfStockFirstDay -= day();
        }

        double demandWithinHorizon = 0.0;
        double daysWithDemand = 0.0;
        // Looks at up to backwardLookingHorizon steps before the stockout start and stops before
        // negative times. Zero-stock steps are skipped and not counted; continuing the example
        // with a horizon of 3, it reads times 7, 6 and 5.
        for (int i = 1; i <= backwardLookingHorizon; i++) {
            double day = outOfStockFirstDay - i * day();
            if (day < 0.0) {
                break;
            }
            if (stockOnHand.interpolatedValueAt(day) != 0.0) {
                demandWithinHorizon += demandFeature.getDemandHistory().valueAt(day);
                daysWithDemand++;
            }
        }
        
        // Average demand per counted day, with the division done through Utils.zidz.
        return Utils.zidz(demandWithinHorizon, daysWithDemand);
    }
}

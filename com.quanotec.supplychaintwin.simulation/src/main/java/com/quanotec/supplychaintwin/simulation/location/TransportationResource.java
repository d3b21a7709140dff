/*
 * Models one vehicle that cycles through waiting at its source, delivering and returning, with a
 * state machine on the simulation engine enforcing that cycle. startDelivery attaches the delivery
 * and link, and startReturningToSource clears the delivery and completes the return at once.
 * setWaitingInSourceLocation clears both and stamps the arrival time.
 */
package com.quanotec.supplychaintwin.simulation.location;

import com.quanotec.engine.Engine;
import com.quanotec.engine.StateMachine;
import com.quanotec.utils.container.Accumulator;

public class TransportationResource {

    public enum State {
        WAITING_IN_SOURCE_LOCATION,
        DELIVERING,
        RETURNING_TO_SOURCE;
    }

    protected StateMachine<State> control;
    private Accumulator<CapacityUnit> capacityLimits;
    protected Delivery delivery;
    private SCTwinLink link;

    private double latestArrivalToSourceLocationTime = 0;

    public TransportationResource(Accumulator<CapacityUnit> capacityLimits, Engine engine) {
        this.capacityLimits = capacityLimits.getCopy();
        // Only the three forward transitions are registered, so states must be entered in cycle
        // order.
        control = new StateMachine<>(State.values(), State.WAITING_IN_SOURCE_LOCATION, engine)
                .addTransition(State.WAITING_IN_SOURCE_LOCATION, State.DELIVERING)
                .addTransition(State.DELIVERING, State.RETURNING_TO_SOURCE)
                .addTransition(State.RETURNING_TO_SOURCE, State.WAITING_IN_SOURCE_LOCATION);
    }

    /**
     * Returns maximum capacities of the truck
     */
    public Accumulator<CapacityUnit> getCapacityLimits() {
        return capacityLimits.getCopy();
    }

    public boolean canTransportProduct(SCTwinProduct product) {
        return true;
    }

    public void startDelivery(Delivery delivery, SCTwinLink link) {
        // The transition is requested before the delivery and link are stored.
        control.receiveMessage(State.DELIVERING);
        this.delivery = delivery;
        this.link = link;
    }

    public void startReturningToSource() {
        // The return takes no simulated time here: the resource passes through RETURNING_TO_SOURCE
        // and is waiting again within the same call.
        control.receiveMessage(State.RETURNING_TO_SOURCE);
        delivery = null;
        setWaitingInSourceLocation();
    }

    public void setWaitingInSourceLocation() {
        control.receiveMessage(State.WAITING_IN_SOURCE_LOCATION);
        delivery = null;
        link = null;
        // The arrival time comes from the state machine's clock and stays 0 until the first
        // arrival.
        latestArrivalToSourceLocationTime = control.time();
    }

    public SCTwinLink getLink() {
        return link;
    }

    public State getState() {
        return control.currentState();
    }

    /**
     * Checks if the transportation resource is in the waiting state.
     */
    public boolean isIdle() {
        if (control.currentState() == State.WAITING_IN_SOURCE_LOCATION)
            return true;
        return false;
    }

    public Delivery getCurrentDelivery() {
        return delivery;
    }

    public double latestArrivalToSourceLocationTime() {
        return latestArrivalToSourceLocationTime;
    }
}

package com.zalririx.sdk.internal;

public final class SyncStep extends JourneyStateBase {

    @Override
    public final void removeCheckoutTrackerTask() {
        // The superclass step runs first, then every monitor listener is unregistered in fixed order.
        // An exception from one skips all the later ones.
        super.removeCheckoutTrackerTask();
        this.getPostStateOperationsManager().unregisterLifeCycleMonitor();
        this.getPostStateOperationsManager().unregisterConnectivityMonitor();
        this.getPostStateOperationsManager().unregisterPowerMonitor();
        this.getPostStateOperationsManager().unregisterClockInfoMonitor();
        this.getPostStateOperationsManager().unregisterPositionMonitor();
        this.getPostStateOperationsManager().unregisterStationProvider();
    }

    @Override
    public final String getName() {
        return "SYNC";
    }

    @Override
    public final int getValue() {
        return 1;
    }

}

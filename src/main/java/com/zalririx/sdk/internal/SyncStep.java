package com.zalririx.sdk.internal;

public final class SyncStep extends PostStateOperationsHolder {

    @Override
    public final void removeCheckoutTrackerTask2() {
        // The superclass step runs first, then the syncs run in fixed order. An exception from one
        // sync skips all the later ones.
        super.removeCheckoutTrackerTask2();
        this.getPostStateOperationsManager().syncTrackingData();
        this.getPostStateOperationsManager().syncTickets();
        this.getPostStateOperationsManager().syncJourneys();
        this.getPostStateOperationsManager().syncPositions();
        this.getPostStateOperationsManager().syncEvents();
        this.getPostStateOperationsManager().syncSettings();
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

/*
 * Journey state named CLOSING with value 17. Removing the checkout tracker task first runs the
 * base removal, then unregisters the position monitor, then the station provider.
 */
package com.zalririx.sdk.internal;

public final class ClosingState extends JourneyStateBase {

    @Override
    public final void removeCheckoutTrackerTask() {
        super.removeCheckoutTrackerTask();
        getPostStateOperationsManager().unregisterPositionMonitor();
        getPostStateOperationsManager().unregisterStationProvider();
    }

    @Override
    public final String getName() {
        return "CLOSING";
    }

    @Override
    public final int getValue() {
        return 17;
    }

}

package com.zalririx.sdk.internal;

public final class ClosingState extends PostStateOperationsHolder {

    @Override
    public final void removeCheckoutTrackerTask2() {
        super.removeCheckoutTrackerTask2();
        getPostStateOperationsManager().cancelPending();
        getPostStateOperationsManager().release();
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

package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker$Sync;

public final class JourneyStateProvider implements Y7.f_2 {
    public final SdkServiceFactory owner;
    public JourneyStateProvider(SdkServiceFactory owner) {
        this.owner = owner;
    }

    /**
     * Calling getClass() on owner throws NullPointerException whenever owner is null, before
     * anything is built.
     */
    public final Object get() {
        this.owner.getClass();
        return (U9.A_2) Y7.e_2.c(U9.Q_2.a(JourneyStateWithTracker$Sync.INSTANCE));
    }
}

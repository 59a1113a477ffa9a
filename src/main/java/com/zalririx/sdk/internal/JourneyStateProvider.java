/*
 * Each get() call supplies a new MutableStateFlow that starts at Sync.INSTANCE and is checked
 * non-null for Dagger.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.tracking.journey.state.Sync;

public final class JourneyStateProvider implements dagger.internal.Provider {
    public final SdkServiceFactory owner;
    public JourneyStateProvider(SdkServiceFactory owner) {
        this.owner = owner;
    }

    public final Object get() {
        // A null owner throws NullPointerException here.
        this.owner.getClass();
        return (kotlinx.coroutines.flow.MutableStateFlow) dagger.internal.Preconditions.checkNotNullFromProvides(kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Sync.INSTANCE));
    }
}

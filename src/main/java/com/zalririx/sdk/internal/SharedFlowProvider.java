package com.zalririx.sdk.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.flow.SharedFlowKt;

// Provides a new MutableSharedFlow with default replay, buffer and overflow settings.
public final class SharedFlowProvider implements Provider {
    public final SdkServiceFactory module;

    public SharedFlowProvider(SdkServiceFactory module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The defaults of all three arguments: replay 0, extra buffer 0, overflow SUSPEND. So emit
        // waits until every current subscriber has taken the value.
        return Preconditions.checkNotNullFromProvides(SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND));
    }
}

/*
 * Dagger provider that creates a new MutableSharedFlow on each get, with no replay and room for 16
 * buffered values.
 */
package com.zalririx.sdk.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ZChannelSupplier implements dagger.internal.Provider {
    public final SdkModule module;

    public ZChannelSupplier(SdkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // With DROP_OLDEST, emitting while 16 values still wait on a slow subscriber discards the
        // oldest instead of suspending; replay 0 gives late subscribers no earlier values.
        return (MutableSharedFlow) dagger.internal.Preconditions.checkNotNullFromProvides(SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST));
    }
}

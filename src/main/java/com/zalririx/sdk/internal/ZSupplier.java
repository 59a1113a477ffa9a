/*
 * Dagger provider that takes the MutableSharedFlow from flowSource on each get and returns the
 * Function1 that SdkModule.createFlushResultsListener builds from it.
 */
package com.zalririx.sdk.internal;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ZSupplier implements dagger.internal.Provider {
    public final SdkModule module;
    public final dagger.internal.Provider flowSource;

    public ZSupplier(SdkModule module, dagger.internal.Provider flowSource) {
        this.module = module;
        this.flowSource = flowSource;
    }

    @Override
    public final Object get() {
        MutableSharedFlow flow = (MutableSharedFlow) this.flowSource.get();
        // checkNotNullFromProvides throws NullPointerException if the factory returns null, and
        // the cast above fails if flowSource yields another type.
        return (Function1) dagger.internal.Preconditions.checkNotNullFromProvides(SdkModule.createFlushResultsListener(flow));
    }
}

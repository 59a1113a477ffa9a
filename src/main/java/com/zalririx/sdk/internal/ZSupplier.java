package com.zalririx.sdk.internal;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ZSupplier implements Y7.f_2 {
    public final SdkModule module;
    public final Y7.f_2 flowSource;

    public ZSupplier(SdkModule module, Y7.f_2 flowSource) {
        this.module = module;
        this.flowSource = flowSource;
    }

    @Override
    public final Object get() {
        MutableSharedFlow flow = (MutableSharedFlow) this.flowSource.get();
        return (Function1) Y7.e_2.c(SdkModule.createFlushResultsListener(flow));
    }
}

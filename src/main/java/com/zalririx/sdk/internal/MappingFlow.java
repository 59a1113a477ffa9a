/*
 * Flow wrapper that does nothing until collect is called. Each collect wraps the downstream
 * collector in a new BeaconScanCollector built with the stored BeaconScanConfig, then collects the
 * source through it. The source and config are fixed at construction and shared by every
 * collection.
 */
package com.zalririx.sdk.internal;

public final class MappingFlow implements kotlinx.coroutines.flow.Flow {

    public final kotlinx.coroutines.flow.Flow source;

    public final BeaconScanConfig beaconScanConfig;

    public MappingFlow(
            kotlinx.coroutines.flow.Flow source,
            BeaconScanConfig beaconScanConfig) {
        super();
        this.source = source;
        this.beaconScanConfig = beaconScanConfig;
    }

    @Override
    public final Object collect(
            kotlinx.coroutines.flow.FlowCollector collector,
            kotlin.coroutines.Continuation continuation
    ) {
        Object result = this.source.collect(new BeaconScanCollector(collector, this.beaconScanConfig), continuation);
        // The kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() marker is returned as is; any other result becomes kotlin.Unit.INSTANCE.
        return (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE);
    }

}

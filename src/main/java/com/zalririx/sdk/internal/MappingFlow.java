package com.zalririx.sdk.internal;

/**
 * Wraps every downstream collector in a BeaconScanCollector carrying beaconScanConfig.
 */
public final class MappingFlow implements U9.g_2 {

    public final U9.g_2 source;

    public final BeaconScanConfig beaconScanConfig;

    public MappingFlow(
            U9.g_2 source,
            BeaconScanConfig beaconScanConfig) {
        super();
        this.source = source;
        this.beaconScanConfig = beaconScanConfig;
    }

    @Override
    public final Object collect(
            U9.h_2 collector,
            g8.e_2 continuation
    ) {
        Object result = this.source.collect(new BeaconScanCollector(collector, this.beaconScanConfig), continuation);
        // The h8.b_2.f() marker is returned as is; any other result becomes a8.N_2.a.
        return (result == h8.b_2.f() ? result : a8.N_2.a);
    }

}

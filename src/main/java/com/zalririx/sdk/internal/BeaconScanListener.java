package com.zalririx.sdk.internal;

/**
 * Adds nothing beyond ValueSink and differs from it only as a type.
 */
public interface BeaconScanListener extends ValueSink {
}

package com.zalririx.sdk.internal;

/**
 * Adds nothing beyond AcquiferViewValueView and differs from it only as a type.
 */
public interface BeaconScanListener extends AcquiferViewValueView {
}

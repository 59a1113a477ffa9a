package com.zalririx.sdk.internal;

/**
 * The device's own clock (not the server-corrected one).
 */
public final class DeviceClock {

    public com.zalririx.sdk.api.domains.Instant now() {
        return com.zalririx.sdk.api.domains.Instant.now();
    }
}

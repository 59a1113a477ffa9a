package com.zalririx.sdk.internal;

public final class SampleThrottle {

    // nanoseconds between samples at 25 samples per second
    public final long interval;
    public long lastSample;

    public SampleThrottle() {
        super();
        // 1,000,000,000 / 25 = 40,000,000 ns, an exact division.
        this.interval = 1000000000L / 25;
    }
}

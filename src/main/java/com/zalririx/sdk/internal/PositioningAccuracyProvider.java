package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel;

public interface PositioningAccuracyProvider extends ValueSink {
    /**
     * The only member it adds; everything else comes from ValueSink.
     */
    PositioningAccuracyLevel getAccuracyLevel();
}

package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel;

public interface PositioningAccuracyProvider extends AcquiferViewValueView {
    /**
     * The only member it adds; everything else comes from AcquiferViewValueView.
     */
    PositioningAccuracyLevel getAccuracyLevel();
}

/*
 * Callback that is handed a PositionProviderStatus through onPositionStatusChanged.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositionProviderStatus;

public interface PositionStatusListener {
    void onPositionStatusChanged(PositionProviderStatus positionProviderStatus);
}

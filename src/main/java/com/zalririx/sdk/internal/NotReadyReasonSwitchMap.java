/*
 * Maps JourneyTracking.NotReadyReason ordinals to case numbers, with TRACKING_ELSEWHERE as the
 * single entry, case 1.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.JourneyTracking;

// Ordinal lookup table used by switch statements over JourneyTracking.NotReadyReason.
public abstract class NotReadyReasonSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$api$services$tracking$JourneyTracking$NotReadyReason;

    static {
        // Every other constant of the enum keeps the default 0, which matches no numbered case.
        int[] map = new int[JourneyTracking.NotReadyReason.values().length];
        try {
            map[JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$api$services$tracking$JourneyTracking$NotReadyReason = map;
    }
}

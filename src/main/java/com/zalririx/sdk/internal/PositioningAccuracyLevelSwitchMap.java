/*
 * Lets switch code use fixed labels: HIGH maps to 1, BALANCED to 2, and every other level to 0.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel;

// Maps PositioningAccuracyLevel ordinals to switch case labels.
public abstract class PositioningAccuracyLevelSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$PositioningAccuracyLevel;

    static {
        int[] map = new int[PositioningAccuracyLevel.values().length];
        // A constant absent at run time throws NoSuchFieldError here; catching it leaves that slot
        // 0.
        try {
            map[PositioningAccuracyLevel.HIGH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PositioningAccuracyLevel.BALANCED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$domains$PositioningAccuracyLevel = map;
    }
}

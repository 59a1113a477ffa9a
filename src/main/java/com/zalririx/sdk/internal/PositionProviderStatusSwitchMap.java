/*
 * Maps PositionProviderStatus ordinals to case numbers FAILED 1, DISABLED 2, NO_PERMISSION 3,
 * SETTINGS_CHANGE_UNAVAILABLE 4, RESOLUTION_REQUIRED 5 and ENABLED 6, set once by the static
 * initializer and then held in the final field.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositionProviderStatus;

// Ordinal lookup table used by switch statements over PositionProviderStatus.
public abstract class PositionProviderStatusSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus;

    static {
        // DISABLED is case 2 here but 5 in the other two tables for this enum, so each table stays
        // bound to its own switch; an unresolved constant's slot stays 0.
        int[] map = new int[PositionProviderStatus.values().length];
        try {
            map[PositionProviderStatus.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.NO_PERMISSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.RESOLUTION_REQUIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.ENABLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus = map;
    }
}

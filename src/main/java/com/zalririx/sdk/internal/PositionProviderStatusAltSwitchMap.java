/*
 * Gives each PositionProviderStatus ordinal a case number for one switch:
 * SETTINGS_CHANGE_UNAVAILABLE 1, RESOLUTION_REQUIRED 2, NO_PERMISSION 3, ENABLED 4, DISABLED 5,
 * FAILED 6. The static block fills the array once and then publishes it through the final field.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositionProviderStatus;

// Ordinal lookup table used by switch statements over PositionProviderStatus.
public abstract class PositionProviderStatusAltSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus;

    static {
        // Other tables over this same enum number its constants differently, so each switch must
        // read the table it was written against; a constant that fails to resolve reads 0.
        int[] map = new int[PositionProviderStatus.values().length];
        try {
            map[PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.RESOLUTION_REQUIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.NO_PERMISSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.ENABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.DISABLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus = map;
    }
}

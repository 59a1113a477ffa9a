/*
 * Assigns case numbers to PositionProviderStatus ordinals in the order FAILED 1, NO_PERMISSION 2,
 * SETTINGS_CHANGE_UNAVAILABLE 3, RESOLUTION_REQUIRED 4, DISABLED 5, ENABLED 6, filled once when
 * the class is initialized.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.PositionProviderStatus;

// Ordinal lookup table used by switch statements over PositionProviderStatus.
public abstract class PositionProviderStatusOrderSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus;

    static {
        // The numbers do not depend on declaration order: FAILED reads 1 here whatever its ordinal
        // is, while in the alternate table it reads 6; any slot left unwritten stays 0.
        int[] map = new int[PositionProviderStatus.values().length];
        try {
            map[PositionProviderStatus.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.NO_PERMISSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.RESOLUTION_REQUIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.DISABLED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[PositionProviderStatus.ENABLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$PositionProviderStatus = map;
    }
}

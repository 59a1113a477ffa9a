/*
 * Lets switch code use fixed labels for TrackerState: TRACKING 1, CHECKOUT 2, CLOSING 3, CLOSED 4,
 * NOT_LOADED 5, CHECK_IN 6, with the array indexed by each constant's ordinal as loaded at run
 * time.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.domain.TrackerState;

// Maps TrackerState ordinals to switch case labels.
public abstract class TrackerStateSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$api$services$tracking$domain$TrackerState;

    static {
        int[] map = new int[TrackerState.values().length];
        // Each entry has its own try, so a NoSuchFieldError skips only that constant and leaves
        // its slot 0.
        try {
            map[TrackerState.TRACKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackerState.CHECKOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackerState.CLOSING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackerState.CLOSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackerState.NOT_LOADED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[TrackerState.CHECK_IN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$api$services$tracking$domain$TrackerState = map;
    }
}

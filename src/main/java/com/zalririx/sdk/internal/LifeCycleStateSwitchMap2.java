/*
 * Maps each LifeCycleEvent.LifeCycleState ordinal to a case number, filled once by the static
 * initializer: ACTIVATED 1, PASSIVATED 2, STARTED 3 and CRASHED 4.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent;

// Ordinal lookup table used by switch statements over LifeCycleEvent.LifeCycleState.
public abstract class LifeCycleStateSwitchMap2 {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$events$LifeCycleEvent$LifeCycleState;

    static {
        // There is one slot per constant; because lookups go through this array, reordering the
        // enum's constants leaves the case numbers unchanged, and any unlisted state reads 0.
        int[] map = new int[LifeCycleEvent.LifeCycleState.values().length];
        try {
            map[LifeCycleEvent.LifeCycleState.ACTIVATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifeCycleEvent.LifeCycleState.PASSIVATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifeCycleEvent.LifeCycleState.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[LifeCycleEvent.LifeCycleState.CRASHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$events$LifeCycleEvent$LifeCycleState = map;
    }
}

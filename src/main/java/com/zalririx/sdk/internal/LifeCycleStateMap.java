/*
 * Table indexed by LifeCycleEvent.LifeCycleState ordinal: ACTIVATED 1, PASSIVATED 2, STARTED 3,
 * CRASHED 4, and any other constant 0. Code keyed on these numbers does not depend on the enum's
 * declaration order.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.events.LifeCycleEvent;

public abstract class LifeCycleStateMap {

    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$events$LifeCycleEvent$LifeCycleState;

    static {
        int[] map = new int[LifeCycleEvent.LifeCycleState.values().length];
        // Each slot is filled in its own try, so a constant missing at run time leaves only that
        // slot at 0.
        try {
            map[LifeCycleEvent.LifeCycleState.ACTIVATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifeCycleEvent.LifeCycleState.PASSIVATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifeCycleEvent.LifeCycleState.STARTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifeCycleEvent.LifeCycleState.CRASHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$domains$events$LifeCycleEvent$LifeCycleState = map;
    }
}

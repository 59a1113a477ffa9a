/*
 * Maps androidx Lifecycle.Event ordinals to ON_CREATE 1, ON_RESUME 2 and ON_PAUSE 3; every other
 * event, such as ON_STOP, stays 0.
 */
package com.zalririx.sdk.internal;

import androidx.lifecycle.Lifecycle;

public abstract class LifeCycleStateSwitchMap {

    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // Separate try blocks, so an event absent at run time skips only its own slot.
        try {
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}

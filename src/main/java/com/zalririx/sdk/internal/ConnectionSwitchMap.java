/*
 * Builds a table from ConnectivityEvent.Connection ordinals to case numbers once, when the class
 * is initialized: none is 1, wifi 2, other 3 and cellular 4.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ConnectivityEvent;

// Ordinal lookup table used by switch statements over ConnectivityEvent.Connection.
public abstract class ConnectionSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$ConnectivityEvent$Connection;

    static {
        // Sized from values() so that every ordinal indexes it; a constant with no entry, or whose
        // write hit NoSuchFieldError, reads 0 and matches no case.
        int[] map = new int[ConnectivityEvent.Connection.values().length];
        try {
            map[ConnectivityEvent.Connection.none.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ConnectivityEvent.Connection.wifi.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ConnectivityEvent.Connection.other.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ConnectivityEvent.Connection.cellular.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$ConnectivityEvent$Connection = map;
    }
}

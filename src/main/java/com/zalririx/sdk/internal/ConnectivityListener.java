package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ConnectivityEvent;

/**
 * Gets each connectivity change from the connectivity monitor.
 */
public interface ConnectivityListener extends Listener {
    void handleEvent(ConnectivityEvent event);
}

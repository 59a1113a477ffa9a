package com.zalririx.sdk.internal;

/**
 * Adds nothing to Listener and only narrows the type.
 */
public interface ConnectivityListener extends Listener {
}

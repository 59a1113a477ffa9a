/*
 * isEnabled() returns true on every call; no setting or input is read.
 */
package com.zalririx.sdk.internal;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}

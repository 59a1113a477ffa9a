/*
 * Stateless class with one shared INSTANCE; equality falls back to identity.
 */
package com.zalririx.sdk.internal;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
}

/*
 * Holds one shared CompanionStoreProvider, created when the class loads.
 */
package com.zalririx.sdk.internal;

public abstract class CompanionStoreHolder {

    public static final CompanionStoreProvider INSTANCE = new CompanionStoreProvider();
}

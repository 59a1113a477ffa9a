/*
 * Holds one shared CompanionMapperProvider, created when the class loads.
 */
package com.zalririx.sdk.internal;

public abstract class CompanionProviders {

    public static final CompanionMapperProvider INSTANCE = new CompanionMapperProvider();
}

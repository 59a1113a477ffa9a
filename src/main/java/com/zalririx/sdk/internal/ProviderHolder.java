/*
 * Holds one shared BackgroundProviderFactory, created when the class loads.
 */
package com.zalririx.sdk.internal;

public abstract class ProviderHolder {
   public static final BackgroundProviderFactory PROVIDER = new BackgroundProviderFactory();
}

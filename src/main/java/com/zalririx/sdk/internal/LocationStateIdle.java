/*
 * Offers a shared INSTANCE; equality falls back to object identity.
 */
package com.zalririx.sdk.internal;

public final class LocationStateIdle extends LocationState {
  public static final LocationStateIdle INSTANCE = new LocationStateIdle();
}

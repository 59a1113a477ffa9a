/*
 * Offers a shared INSTANCE; with no equals override, comparison is by identity.
 */
package com.zalririx.sdk.internal;

public final class LocationStateActive extends LocationState {
  public static final LocationStateActive INSTANCE = new LocationStateActive();
}

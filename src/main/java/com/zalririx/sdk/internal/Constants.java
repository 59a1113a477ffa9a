/*
 * Singleton whose DEFAULT_TIMEOUT is a 15000-millisecond, or 15-second, Duration set once at class
 * load.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.Duration;

public final class Constants {
  public static final Constants INSTANCE = new Constants();

  public static final Duration DEFAULT_TIMEOUT;


  static {
    DEFAULT_TIMEOUT = Duration.Companion.ofMillis(15000);
  }
}

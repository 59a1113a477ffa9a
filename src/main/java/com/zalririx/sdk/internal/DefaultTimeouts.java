/*
 * Holds a shared singleton and a default timeout of 10,000 ms, or ten seconds.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.Duration;

public final class DefaultTimeouts {
  public static final DefaultTimeouts INSTANCE = new DefaultTimeouts();
  public static final Duration timeout = Duration.Companion.ofMillis(10000L);
}

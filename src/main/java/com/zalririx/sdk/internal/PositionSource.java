/*
 * Source implementation that wraps one Fingerprint in a final field.
 */
package com.zalririx.sdk.internal;

public final class PositionSource implements Source {
  public final Fingerprint source;

  public PositionSource(Fingerprint source) {
    this.source = source;
  }
}

package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.events.PositionEvent;

public interface PositionSink {

  /**
   * Receives each position paired with the provider type that produced it.
   */
  void onPosition(PositionEvent positionEvent, PositionProviderType positionProviderType);

  /** Called when the position monitor stops; nothing to do by default. */
  default void stop() {
  }
}

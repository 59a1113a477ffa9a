package com.zalririx.sdk.internal;

public abstract class PowerSourceBase implements Listener2<ValueSinkMarker> {
  /**
   * Fixed to POWER for all subclasses; the final getType cannot change it.
   */
  public final ActivityType type = ActivityType.POWER;

  public abstract boolean isActive();

  /** Sends every listener a power event with the battery's state now. */
  public abstract void requestPowerValue();

  @Override
  public final ActivityType getType() {
    return type;
  }
}

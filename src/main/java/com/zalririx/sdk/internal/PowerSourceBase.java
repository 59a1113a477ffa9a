package com.zalririx.sdk.internal;

public abstract class PowerSourceBase implements Listener2 {
  /**
   * Fixed to POWER for all subclasses; the final getType cannot change it.
   */
  public final ActivityType type = ActivityType.POWER;

  public abstract boolean isActive();

  @Override
  public final ActivityType getType() {
    return type;
  }
}

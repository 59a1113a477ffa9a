/*
 * Maps PositionMode ordinals to case numbers at class load: only MIXED gets 1, every other mode
 * keeps 0, and a MIXED constant absent at run time is tolerated.
 */
package com.zalririx.sdk.internal;

/**
 * Switch table for {@link PositionMode}.
 */
public abstract class EventTypeMapping {
  public static final int[] $SwitchMap$com$zalririx$sdk$internal$PositionMode;

  static {
    int[] mapping = new int[PositionMode.values().length];
    try {
      mapping[PositionMode.MIXED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$zalririx$sdk$internal$PositionMode = mapping;
  }

  public EventTypeMapping() {
  }
}

/*
 * Builds at class load an array indexed by BackgroundHighAccuracyStrategyName ordinal that gives
 * LIMITED, DISABLED and REPEATING the case numbers 1, 2 and 3, so a switch over these numbers does
 * not depend on the enum's declared order.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName;

/**
 * Switch table for {@link BackgroundHighAccuracyStrategyName}.
 */
public abstract class BackgroundAccuracyMapping {
  public static final int[] $SwitchMap$com$zalririx$sdk$internal$services$position$accuracy$BackgroundHighAccuracyStrategyName;

  static {
    int[] mapping = new int[BackgroundHighAccuracyStrategyName.values().length];
    // Each assignment has its own try, so a constant absent at run time leaves its slot at 0
    // instead of failing class initialisation.
    try {
      mapping[BackgroundHighAccuracyStrategyName.LIMITED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[BackgroundHighAccuracyStrategyName.DISABLED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[BackgroundHighAccuracyStrategyName.REPEATING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$zalririx$sdk$internal$services$position$accuracy$BackgroundHighAccuracyStrategyName = mapping;
  }

  public BackgroundAccuracyMapping() {
  }
}

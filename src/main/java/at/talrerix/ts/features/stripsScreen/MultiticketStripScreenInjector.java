/*
 * Each method assigns one field directly, so the three may run in any order, and a repeated call
 * replaces the earlier value.
 */
package at.talrerix.ts.features.stripsScreen;


import dagger.MembersInjector;import labels.Labels;

import app.core.ClockSource;

import errors.ErrorHandler;

/**
 * Static setters for labels, errorHandler and serverTime. serverTime receives the ClockSource
 * passed to injectShopProvider.
 */
public abstract class MultiticketStripScreenInjector implements MembersInjector<MultiticketStripScreenFragment> {
  /**
   * There is no null check, so a null argument leaves labels null.
   */
  public static void injectNavigator(MultiticketStripScreenFragment instance, Labels navigator) {
    instance.labels = navigator;
  }

  public static void injectFareProvider(MultiticketStripScreenFragment instance,
      ErrorHandler fareProvider) {
    instance.errorHandler = fareProvider;
  }

  public static void injectShopProvider(MultiticketStripScreenFragment instance,
      ClockSource shopProvider) {
    instance.serverTime = shopProvider;
  }
}

/*
 * Three static helpers write an ErrorHandler, Labels and SnackBarManager into a
 * WebSettingsFragment's errorHandler, labels and snackBarManager fields. Each stores its argument
 * unchanged, and unlike the account helpers, none sets sharedPref.
 */
package at.talrerix.ts.features.account;

import dagger.MembersInjector;
import common.SnackBarManager;

import labels.Labels;

import errors.ErrorHandler;

public abstract class WebSettingsFragmentMembersInjector implements MembersInjector<WebSettingsFragment> {
  public static void injectConfig(WebSettingsFragment instance, ErrorHandler config) {
    instance.errorHandler = config;
  }

  public static void injectAnalytics(WebSettingsFragment instance, Labels analytics) {
    instance.labels = analytics;
  }

  public static void injectRepository(WebSettingsFragment instance, SnackBarManager repository) {
    instance.snackBarManager = repository;
  }
}

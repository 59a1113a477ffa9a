/*
 * Static setters that write an injected ErrorHandler, Labels and AppPreferences directly into
 * SjSettingsFragment's errorHandler, labels and sharedPref fields, one field per method, without
 * null checks.
 */
package at.talrerix.ts.features.smartJourney.subscription;


import dagger.MembersInjector;import labels.Labels;

import errors.ErrorHandler;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class SettingsFragmentMembersInjector implements MembersInjector<SjSettingsFragment> {
  public static void injectErrorHandler(SjSettingsFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectLabels(SjSettingsFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(SjSettingsFragment instance, AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }
}

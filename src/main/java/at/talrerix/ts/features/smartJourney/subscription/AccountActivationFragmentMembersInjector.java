/*
 * Static setters that assign injected Labels and AppPreferences directly to
 * SjAccountActivationFragment's labels and sharedPref fields.
 */
package at.talrerix.ts.features.smartJourney.subscription;


import dagger.MembersInjector;import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class AccountActivationFragmentMembersInjector implements MembersInjector<SjAccountActivationFragment> {
  /**
   * Writes only the labels field; the value is stored without a null check.
   */
  public static void injectDependency(SjAccountActivationFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(SjAccountActivationFragment instance, AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }
}

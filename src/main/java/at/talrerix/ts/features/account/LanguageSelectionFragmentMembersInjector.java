/*
 * Two static helpers write Labels and AppPreferences into a LanguageSelectionFragment's labels and
 * sharedPref fields, storing each argument unchanged with no null check.
 */
package at.talrerix.ts.features.account;

import dagger.MembersInjector;
import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class LanguageSelectionFragmentMembersInjector implements MembersInjector<LanguageSelectionFragment> {
  public static void injectAnalytics(LanguageSelectionFragment instance, Labels analytics) {
    instance.labels = analytics;
  }

  public static void injectPreferences(LanguageSelectionFragment instance,
      AppPreferences preferences) {
    instance.sharedPref = preferences;
  }
}

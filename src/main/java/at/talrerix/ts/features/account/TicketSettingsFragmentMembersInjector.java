/*
 * Two static helpers write Labels and AppPreferences into a TicketSettingsFragment's labels and
 * sharedPref fields, storing each argument unchanged with no null check.
 */
package at.talrerix.ts.features.account;

import dagger.MembersInjector;
import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class TicketSettingsFragmentMembersInjector implements MembersInjector<TicketSettingsFragment> {
  public static void injectAnalytics(TicketSettingsFragment instance, Labels analytics) {
    instance.labels = analytics;
  }

  public static void injectPreferences(TicketSettingsFragment instance,
      AppPreferences preferences) {
    instance.sharedPref = preferences;
  }
}

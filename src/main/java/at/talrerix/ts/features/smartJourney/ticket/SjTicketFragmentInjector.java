/*
 * Static setters put a Labels into labels and an AppPreferences into sharedPref of a
 * SjTicketFragment, and each call replaces what that field held.
 */
package at.talrerix.ts.features.smartJourney.ticket;


import dagger.MembersInjector;import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class SjTicketFragmentInjector implements MembersInjector<SjTicketFragment> {
  public static void injectNavigator(SjTicketFragment instance, Labels navigator) {
    instance.labels = navigator;
  }

  public static void injectPreferences(SjTicketFragment instance, AppPreferences preferences) {
    instance.sharedPref = preferences;
  }
}

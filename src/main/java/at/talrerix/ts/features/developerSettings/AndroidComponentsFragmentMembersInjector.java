/*
 * Static setters that write dependencies straight into AndroidComponentsFragment's labels,
 * serverTime and appPreferences fields. Each assigns whatever it is given, null included, and
 * calling one again overwrites the earlier value.
 */
package at.talrerix.ts.features.developerSettings;


import dagger.MembersInjector;import labels.Labels;

import app.core.ClockSource;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class AndroidComponentsFragmentMembersInjector implements MembersInjector<AndroidComponentsFragment> {
  public static void injectDataSource(AndroidComponentsFragment instance, Labels dataSource) {
    instance.labels = dataSource;
  }

  /**
   * Stores the given ClockSource into serverTime and leaves the other fields alone.
   */
  public static void injectRepository(AndroidComponentsFragment instance,
      ClockSource clockSource2) {
    instance.serverTime = clockSource2;
  }

  public static void injectSharedPreferences(AndroidComponentsFragment instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}

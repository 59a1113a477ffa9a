package at.talrerix.ts.features.developerSettings;

import M7.a_2;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public final class FeatureTogglesFragmentMembersInjector implements a_2<FeatureTogglesFragment> {
  /**
   * Writes sharedPref directly; the argument is stored as given, null included.
   */
  public static void injectSharedPreferences(FeatureTogglesFragment instance,
      AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }
}

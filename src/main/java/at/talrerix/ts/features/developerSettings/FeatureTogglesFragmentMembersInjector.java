/*
 * A single static setter that writes the given AppPreferences into
 * FeatureTogglesFragment.sharedPref without a null check, replacing any earlier value.
 */
package at.talrerix.ts.features.developerSettings;


import dagger.MembersInjector;import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class FeatureTogglesFragmentMembersInjector implements MembersInjector<FeatureTogglesFragment> {
  public static void injectSharedPreferences(FeatureTogglesFragment instance,
      AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }
}

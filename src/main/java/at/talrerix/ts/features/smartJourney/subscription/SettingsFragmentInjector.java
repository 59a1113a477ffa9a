/*
 * Type the component is cast to; inject fills an SjSettingsFragment.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public interface SettingsFragmentInjector {
  void inject(SjSettingsFragment fragment);
}

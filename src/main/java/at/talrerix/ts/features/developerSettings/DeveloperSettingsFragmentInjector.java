/*
 * Hilt_DeveloperSettingsFragment casts its component to this type and calls inject with itself.
 */
package at.talrerix.ts.features.developerSettings;

public interface DeveloperSettingsFragmentInjector {
  void inject(DeveloperSettingsFragment developerSettingsFragment);
}

/*
 * isEnabled takes no input and always returns true, so every check on it passes.
 */
package at.talrerix.ts.features.developerSettings;

public final class DeveloperSettingsFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

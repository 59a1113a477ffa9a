/*
 * Holds the same string as DeveloperSettingsFragmentClassName, but in a separate mutable static
 * field.
 */
package at.talrerix.ts.features.developerSettings;

public final class DeveloperSettingsFragmentClassNameAlias {
  public static String className = "at.talrerix.ts.features.developerSettings.Q";
}

/*
 * Holds the class name at.talrerix.ts.features.developerSettings.Q as a string in a mutable static
 * field.
 */
package at.talrerix.ts.features.developerSettings;

public final class DeveloperSettingsFragmentClassName {
  public static String className = "at.talrerix.ts.features.developerSettings.Q";
}

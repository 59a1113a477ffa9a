/*
 * Holds the same class-name string as AndroidComponentsClassName, but in its own separate mutable
 * static field.
 */
package at.talrerix.ts.features.developerSettings;

public final class AndroidComponentsClassNameAlias {
  public static String className = "at.talrerix.ts.features.developerSettings.j";
}

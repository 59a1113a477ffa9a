/*
 * Starts with the same class name as SplashClassNames, kept in its own reassignable field.
 */
package at.talrerix.ts.features.splash;

public final class SplashClassNamesCopy {
  public static String className = "at.talrerix.ts.features.splash.i";
}

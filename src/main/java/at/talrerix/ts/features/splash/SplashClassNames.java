/*
 * Holds one class name in a public static string that code can reassign.
 */
package at.talrerix.ts.features.splash;

public final class SplashClassNames {
  public static String className = "at.talrerix.ts.features.splash.i";
}

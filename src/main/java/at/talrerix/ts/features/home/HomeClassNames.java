/*
 * Holds a class-name string in a public static field that is not final, so any code can reassign
 * it.
 */
package at.talrerix.ts.features.home;

public final class HomeClassNames {
  public static String fragmentClassName = "at.talrerix.ts.features.home.g0";
}

/*
 * Holds one class name in a public static string that code can reassign.
 */
package at.talrerix.ts.features.stripsScreen;

public final class MultiticketStripScreenClassNames {
  public static String className = "at.talrerix.ts.features.stripsScreen.q";
}

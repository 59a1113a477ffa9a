/*
 * Starts with the same class name as MultiticketStripScreenClassNames, kept in its own
 * reassignable field.
 */
package at.talrerix.ts.features.stripsScreen;

public final class MultiticketStripScreenClassNamesCopy {
  public static String className = "at.talrerix.ts.features.stripsScreen.q";
}

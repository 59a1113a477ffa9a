/*
 * Holds a class-name string in a public static field that is not final, so any code can reassign
 * it.
 */
package at.talrerix.ts.features.klimaticket;

public final class AddKlimaticketClassNamesAlt {
  public static String fragmentClassName = "at.talrerix.ts.features.klimaticket.g";
}

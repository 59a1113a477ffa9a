/*
 * Holds the same mutable class name string as SubscriptionGeneratedClassName.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public final class SubscriptionGeneratedClassNameAlt {
  public static String generatedClassName = "at.talrerix.ts.features.smartJourney.subscription." + "x0";
}

/*
 * Holds the same concatenated class name string as SubscriptionComponentName.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public final class SubscriptionComponentNameAlt {
  public static String generatedClassName = "at.talrerix.ts.features.smartJourney.subscription." + "A";
}

package at.talrerix.ts.features.smartJourney.subscription;

public final class SubscriptionComponentName {
  /**
   * Resolves to "at.talrerix.ts.features.smartJourney.subscription.A", the same as
   * SubscriptionComponentNameAlt.
   */
  public static String generatedClassName = "at.talrerix.ts.features.smartJourney.subscription." + "A";
}

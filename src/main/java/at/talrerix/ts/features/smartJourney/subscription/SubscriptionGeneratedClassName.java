package at.talrerix.ts.features.smartJourney.subscription;

public final class SubscriptionGeneratedClassName {
  /**
   * Concatenates to "at.talrerix.ts.features.smartJourney.subscription.x0"; the field is non-final.
   */
  public static String generatedClassName = "at.talrerix.ts.features.smartJourney.subscription." + "x0";
}

/*
 * Reports the subscription feature as on: isEnabled always returns true.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public final class SubscriptionFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

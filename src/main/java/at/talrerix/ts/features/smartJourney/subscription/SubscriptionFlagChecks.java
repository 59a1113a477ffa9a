/*
 * isEnabled returns true unconditionally, as SubscriptionFeatureFlags does.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public final class SubscriptionFlagChecks {
  public static boolean isEnabled() {
    return true;
  }
}

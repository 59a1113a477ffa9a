/*
 * isEnabled takes no input and returns true on every call.
 */
package at.talrerix.ts.features.home;

public final class HomeFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

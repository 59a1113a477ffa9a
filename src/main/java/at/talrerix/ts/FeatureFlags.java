/*
 * Exposes isEnabled, which takes no input and returns true on every call.
 */
package at.talrerix.ts;

public final class FeatureFlags {

    public static boolean isEnabled() {
      return true;
    }
}

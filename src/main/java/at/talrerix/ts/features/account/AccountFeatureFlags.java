/*
 * Account feature switch; isEnabled returns true unconditionally.
 */
package at.talrerix.ts.features.account;

public final class AccountFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}

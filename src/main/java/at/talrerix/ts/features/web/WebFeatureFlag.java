/*
 * Reports the web feature as enabled; isEnabled always returns true.
 */
package at.talrerix.ts.features.web;

public final class WebFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}

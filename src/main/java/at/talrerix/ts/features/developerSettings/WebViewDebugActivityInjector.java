/*
 * Hilt_WebViewDebugActivity casts its component to this type and calls inject with itself.
 */
package at.talrerix.ts.features.developerSettings;

public interface WebViewDebugActivityInjector {
  void inject(WebViewDebugActivity webViewDebugActivity);
}

/*
 * A single static setter that writes the given AppPreferences into WebViewDebugActivity.sharedPref
 * without a null check, overwriting any earlier value.
 */
package at.talrerix.ts.features.developerSettings;


import dagger.MembersInjector;import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class WebViewDebugActivityMembersInjector implements MembersInjector<WebViewDebugActivity> {
  public static void injectSharedPreferences(WebViewDebugActivity instance,
      AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }
}

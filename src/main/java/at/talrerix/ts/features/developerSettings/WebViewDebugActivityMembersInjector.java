package at.talrerix.ts.features.developerSettings;

import M7.a_2;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public final class WebViewDebugActivityMembersInjector implements a_2<WebViewDebugActivity> {
  /**
   * Writes WebViewDebugActivity.sharedPref directly, storing the argument as given.
   */
  public static void injectSharedPreferences(WebViewDebugActivity instance,
      AppPreferences appPreferences) {
    instance.sharedPref = appPreferences;
  }
}

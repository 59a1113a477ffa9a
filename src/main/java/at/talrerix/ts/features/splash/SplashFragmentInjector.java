/*
 * Static setters fill a SplashFragment's fields: injectNavigator sets labels, injectConfig puts
 * the ConfigProvider into networkStateLiveData, and injectPreferences sets sharedPref. Each call
 * replaces the earlier value.
 */
package at.talrerix.ts.features.splash;

import dagger.MembersInjector;
import common.ConfigProvider;

import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class SplashFragmentInjector implements MembersInjector<SplashFragment> {
  public static void injectNavigator(SplashFragment instance, Labels navigator) {
    instance.labels = navigator;
  }

  public static void injectConfig(SplashFragment instance, ConfigProvider config) {
    instance.networkStateLiveData = config;
  }

  public static void injectPreferences(SplashFragment instance, AppPreferences preferences) {
    instance.sharedPref = preferences;
  }
}

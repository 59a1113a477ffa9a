/*
 * Static setters fill a SupportModalBottomSheet's deviceInfoProvider, labels and sharedPref from
 * the matching arguments. None checks for null, and each call replaces the field's earlier value.
 */
package at.talrerix.ts.features.support;

import dagger.MembersInjector;
import labels.Labels;

import app.core.DeviceInfoProvider;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class SupportModalBottomSheetInjector implements MembersInjector<SupportModalBottomSheet> {
  public static void injectSupportProvider(SupportModalBottomSheet instance,
      DeviceInfoProvider supportProvider) {
    instance.deviceInfoProvider = supportProvider;
  }

  public static void injectNavigator(SupportModalBottomSheet instance, Labels navigator) {
    instance.labels = navigator;
  }

  public static void injectPreferences(SupportModalBottomSheet instance, AppPreferences preferences) {
    instance.sharedPref = preferences;
  }
}

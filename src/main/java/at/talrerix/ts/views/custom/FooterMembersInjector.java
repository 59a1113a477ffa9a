/*
 * Static helpers that each write one dependency straight into a Footer: a DeviceInfoProvider, a
 * Labels instance and an AppPreferences. Each call sets only its own field, so the Footer has all
 * three only after all three helpers run.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import app.core.DeviceInfoProvider;

public abstract class FooterMembersInjector implements MembersInjector<Footer> {
  /**
   * Stores the provider in the deviceInfoProvider field.
   */
  public static void injectSecondary(Footer instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectPresenter(Footer instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(Footer instance,
      AppPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}

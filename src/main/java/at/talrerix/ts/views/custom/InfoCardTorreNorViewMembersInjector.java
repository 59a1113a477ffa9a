/*
 * Static helpers that write a Labels, a ClockSource and an AppPreferences into an
 * InfoCardTorreNorView, one field per call. The view holds all three only after every helper has
 * run.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

import app.core.ClockSource;

public abstract class InfoCardTorreNorViewMembersInjector implements MembersInjector<InfoCardTorreNorView> {
  public static void injectPresenter(InfoCardTorreNorView instance,
      Labels labels) {
    instance.labels = labels;
  }

  /**
   * The ClockSource is stored in the view's serverTime field, not in a field named after its type.
   */
  public static void injectSecondary(InfoCardTorreNorView instance,
      ClockSource clockSource) {
    instance.serverTime = clockSource;
  }

  public static void injectPreferences(InfoCardTorreNorView instance,
      AppPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}

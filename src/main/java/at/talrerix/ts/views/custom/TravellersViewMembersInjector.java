/*
 * Static helpers that write a Labels instance and an AppPreferences into a TravellersView, one
 * field per call; the view has both only after both helpers run.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class TravellersViewMembersInjector implements MembersInjector<TravellersView> {
  public static void injectPresenter(TravellersView instance,
      Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(TravellersView instance,
      AppPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}

/*
 * Static setters that write Labels, DisabledUndoDao and SnackBarManager into the matching fields
 * of a WebFragment. Each call assigns one field and checks nothing.
 */
package at.talrerix.ts.features.web;

import app.discountcard.dao.DisabledUndoDao;
import common.SnackBarManager;
import dagger.MembersInjector;

import labels.Labels;

public abstract class WebFragmentMembersInjector implements MembersInjector<WebFragment> {
  /**
   * Overwrites any value already stored in the field.
   */
  public static void injectLabels(WebFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectDisabledUndoDao(WebFragment instance, DisabledUndoDao disabledUndoDao) {
    instance.disabledUndoDao = disabledUndoDao;
  }

  public static void injectSnackBarManager(WebFragment instance, SnackBarManager snackBarManager) {
    instance.snackBarManager = snackBarManager;
  }
}

package at.talrerix.ts.views.custom;

import labels.Labels;

/**
 * Writes labels directly, so SjNotificationBar.labels must stay accessible from this package.
 */
public final class SjNotificationBarMembersInjector implements M7.a_2<SjNotificationBar> {
  public static void injectPresenter(SjNotificationBar instance,
      Labels labels) {
    instance.labels = labels;
  }
}

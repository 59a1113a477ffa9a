package at.talrerix.ts.views.custom;

import labels.Labels;

/**
 * Writes labels directly, so ConnectionView.labels must stay accessible from this package.
 */
public final class ConnectionViewMembersInjector implements M7.a_2<ConnectionView> {
  public static void injectPresenter(ConnectionView instance, Labels labels) {
    instance.labels = labels;
  }
}

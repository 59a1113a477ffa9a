package at.talrerix.ts.views.custom;

import labels.Labels;

/**
 * Writes labels directly, so MultiticketStripListView.labels must stay accessible from this
 * package.
 */
public final class MultiticketStripListViewMembersInjector implements
    M7.a_2<MultiticketStripListView> {
  public static void injectPresenter(MultiticketStripListView instance,
      Labels labels) {
    instance.labels = labels;
  }
}

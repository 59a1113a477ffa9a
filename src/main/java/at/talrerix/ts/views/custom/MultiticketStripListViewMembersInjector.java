/*
 * Static helper that writes a Labels instance straight into a MultiticketStripListView's labels
 * field, replacing any value already there.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class MultiticketStripListViewMembersInjector implements
    MembersInjector<MultiticketStripListView> {
  public static void injectPresenter(MultiticketStripListView instance,
      Labels labels) {
    instance.labels = labels;
  }
}

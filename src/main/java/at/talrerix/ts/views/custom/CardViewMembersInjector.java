package at.talrerix.ts.views.custom;

import labels.Labels;

/**
 * Writes labels directly, so TicketStripView.labels must stay accessible from this package.
 */
public final class CardViewMembersInjector implements M7.a_2<TicketStripView> {
  public static void injectPresenter(TicketStripView instance, Labels labels) {
    instance.labels = labels;
  }
}

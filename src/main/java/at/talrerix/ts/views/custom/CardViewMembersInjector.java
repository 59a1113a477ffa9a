/*
 * Static helper that writes a Labels instance straight into a TicketStripView's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class CardViewMembersInjector implements MembersInjector<TicketStripView> {
  public static void injectPresenter(TicketStripView instance, Labels labels) {
    instance.labels = labels;
  }
}

/*
 * Component hook that fills the injected fields of a given TicketStripView.
 */
package at.talrerix.ts.views.custom;

public interface CardViewInjector {
  void injectCardView(TicketStripView cardView);
}

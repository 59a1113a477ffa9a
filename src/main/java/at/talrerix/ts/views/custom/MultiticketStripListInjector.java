/*
 * Component hook that fills the injected fields of a given MultiticketStripListView.
 */
package at.talrerix.ts.views.custom;

public interface MultiticketStripListInjector {
  void injectMultiticketStripListView(MultiticketStripListView multiTicketListView);
}

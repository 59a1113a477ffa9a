/*
 * Component hook that fills the injected fields of a given TravellersView.
 */
package at.talrerix.ts.views.custom;

public interface TravellersViewInjector {
  void injectTravellersView(TravellersView target);
}

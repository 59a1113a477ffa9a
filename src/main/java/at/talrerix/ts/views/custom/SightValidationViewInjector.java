/*
 * Component hook that fills the injected fields of a given SightValidationView.
 */
package at.talrerix.ts.views.custom;

public interface SightValidationViewInjector {
  void injectSightValidationView(SightValidationView sightValidationView);
}

/*
 * Component hook that fills the injected fields of a given TsButton.
 */
package at.talrerix.ts.views.custom;

public interface TsButtonInjector {
  void injectTsButton(TsButton tsButtonView);
}

/*
 * Component hook that fills the injected fields of a given TsCheckBox.
 */
package at.talrerix.ts.views.custom;

public interface TsCheckBoxInjector {
  void injectTsCheckBox(TsCheckBox tsCheckBox);
}

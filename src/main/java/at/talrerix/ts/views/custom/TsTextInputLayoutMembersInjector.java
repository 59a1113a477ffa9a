package at.talrerix.ts.views.custom;

import labels.Labels;

public final class TsTextInputLayoutMembersInjector implements M7.a_2<TsTextInputLayout> {
  /**
   * Writes labels straight into the layout, replacing any earlier value.
   */
  public static void injectDependency(TsTextInputLayout instance, Labels labels) {
    instance.labels = labels;
  }
}

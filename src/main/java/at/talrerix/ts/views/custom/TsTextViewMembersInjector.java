package at.talrerix.ts.views.custom;

import labels.Labels;

public final class TsTextViewMembersInjector implements M7.a_2<TsTextView> {
  /**
   * Writes labels straight into the view, replacing any earlier value.
   */
  public static void injectDependency(TsTextView instance, Labels labels) {
    instance.labels = labels;
  }
}

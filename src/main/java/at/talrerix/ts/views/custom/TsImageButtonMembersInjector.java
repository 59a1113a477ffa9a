package at.talrerix.ts.views.custom;

import labels.Labels;

public final class TsImageButtonMembersInjector implements M7.a_2<TsImageButton> {
  /**
   * Writes labels straight into the button, replacing any earlier value.
   */
  public static void injectDependency(TsImageButton instance, Labels labels) {
    instance.labels = labels;
  }
}

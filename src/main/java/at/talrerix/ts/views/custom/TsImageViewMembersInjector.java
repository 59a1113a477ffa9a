package at.talrerix.ts.views.custom;

import labels.Labels;

public final class TsImageViewMembersInjector implements M7.a_2<TsImageView> {
  /**
   * Writes labels straight into the view, replacing any earlier value.
   */
  public static void injectDependency(TsImageView instance, Labels labels) {
    instance.labels = labels;
  }
}

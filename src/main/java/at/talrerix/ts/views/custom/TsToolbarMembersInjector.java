package at.talrerix.ts.views.custom;

import labels.Labels;

public final class TsToolbarMembersInjector implements M7.a_2<TsToolbar> {
  /**
   * Writes labels straight into the toolbar, replacing any earlier value.
   */
  public static void injectDependency(TsToolbar instance, Labels labels) {
    instance.labels = labels;
  }
}

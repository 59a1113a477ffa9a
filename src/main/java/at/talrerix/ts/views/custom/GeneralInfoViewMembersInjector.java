package at.talrerix.ts.views.custom;

import labels.Labels;

public final class GeneralInfoViewMembersInjector implements M7.a_2<GeneralInfoView> {
  /**
   * Writes labels straight into the view, replacing any earlier value.
   */
  public static void injectDependency(GeneralInfoView instance, Labels labels) {
    instance.labels = labels;
  }
}

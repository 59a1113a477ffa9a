package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class GeneralInfoViewMembersInjector implements MembersInjector<GeneralInfoView> {
  /**
   * Writes labels straight into the view, replacing any earlier value.
   */
  public static void injectDependency(GeneralInfoView instance, Labels labels) {
    instance.labels = labels;
  }
}

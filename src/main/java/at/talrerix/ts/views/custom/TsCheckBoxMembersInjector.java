package at.talrerix.ts.views.custom;

import labels.Labels;

/**
 * Writes labels directly, so TsCheckBox.labels must stay accessible from this package.
 */
public final class TsCheckBoxMembersInjector implements M7.a_2<TsCheckBox> {
  public static void injectPresenter(TsCheckBox instance, Labels labels) {
    instance.labels = labels;
  }
}

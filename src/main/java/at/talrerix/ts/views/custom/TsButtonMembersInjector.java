package at.talrerix.ts.views.custom;

import labels.Labels;

/**
 * Writes labels directly, so TsButton.labels must stay accessible from this package.
 */
public final class TsButtonMembersInjector implements M7.a_2<TsButton> {
  public static void injectPresenter(TsButton instance, Labels labels) {
    instance.labels = labels;
  }
}

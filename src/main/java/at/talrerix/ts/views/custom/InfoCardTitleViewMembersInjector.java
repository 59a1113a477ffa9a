/*
 * Static helper that writes a Labels instance straight into an InfoCardTitleView's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class InfoCardTitleViewMembersInjector implements MembersInjector<InfoCardTitleView> {
  public static void injectPresenter(InfoCardTitleView instance, Labels labels) {
    instance.labels = labels;
  }
}

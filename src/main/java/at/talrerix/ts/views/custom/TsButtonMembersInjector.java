/*
 * Static helper that writes a Labels instance straight into a TsButton's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsButtonMembersInjector implements MembersInjector<TsButton> {
  public static void injectPresenter(TsButton instance, Labels labels) {
    instance.labels = labels;
  }
}

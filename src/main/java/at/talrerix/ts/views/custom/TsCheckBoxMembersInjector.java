/*
 * Static helper that writes a Labels instance straight into a TsCheckBox's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsCheckBoxMembersInjector implements MembersInjector<TsCheckBox> {
  public static void injectPresenter(TsCheckBox instance, Labels labels) {
    instance.labels = labels;
  }
}

/*
 * Static setter that stores a Labels instance in a TsTextInputLayout's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsTextInputLayoutMembersInjector implements MembersInjector<TsTextInputLayout> {
  public static void injectDependency(TsTextInputLayout instance, Labels labels) {
    instance.labels = labels;
  }
}

/*
 * Static setter that stores a Labels instance in a TsTextView's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsTextViewMembersInjector implements MembersInjector<TsTextView> {
  public static void injectDependency(TsTextView instance, Labels labels) {
    instance.labels = labels;
  }
}

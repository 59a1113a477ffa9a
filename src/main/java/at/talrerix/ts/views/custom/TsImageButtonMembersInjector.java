/*
 * Static setter that stores a Labels instance in a TsImageButton's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsImageButtonMembersInjector implements MembersInjector<TsImageButton> {
  public static void injectDependency(TsImageButton instance, Labels labels) {
    instance.labels = labels;
  }
}

/*
 * Static setter that stores a Labels instance in a TsImageView's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsImageViewMembersInjector implements MembersInjector<TsImageView> {
  public static void injectDependency(TsImageView instance, Labels labels) {
    instance.labels = labels;
  }
}

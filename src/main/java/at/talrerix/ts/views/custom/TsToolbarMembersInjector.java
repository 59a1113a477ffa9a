/*
 * Static setter that stores a Labels instance in a TsToolbar's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class TsToolbarMembersInjector implements MembersInjector<TsToolbar> {
  public static void injectDependency(TsToolbar instance, Labels labels) {
    instance.labels = labels;
  }
}

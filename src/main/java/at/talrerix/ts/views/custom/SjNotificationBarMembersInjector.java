/*
 * Static helper that writes a Labels instance straight into an SjNotificationBar's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class SjNotificationBarMembersInjector implements MembersInjector<SjNotificationBar> {
  public static void injectPresenter(SjNotificationBar instance,
      Labels labels) {
    instance.labels = labels;
  }
}

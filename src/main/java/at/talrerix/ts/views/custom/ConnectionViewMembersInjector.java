/*
 * Static helper that writes a Labels instance straight into a ConnectionView's labels field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

public abstract class ConnectionViewMembersInjector implements MembersInjector<ConnectionView> {
  public static void injectPresenter(ConnectionView instance, Labels labels) {
    instance.labels = labels;
  }
}

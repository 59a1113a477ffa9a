/*
 * Component hook that fills the injected fields of a given SjNotificationBar.
 */
package at.talrerix.ts.views.custom;

public interface SjNotificationBarInjector {
  void injectSjNotificationBar(SjNotificationBar notificationBar);
}

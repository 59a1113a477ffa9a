/*
 * Static helper that stores a ClockSource in a SightValidationView's serverTime field, overwriting
 * any earlier value.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import app.core.ClockSource;

public abstract class SightValidationViewMembersInjector implements MembersInjector<SightValidationView> {
  public static void injectSecondary(SightValidationView instance,
      ClockSource serverTime) {
    instance.serverTime = serverTime;
  }
}

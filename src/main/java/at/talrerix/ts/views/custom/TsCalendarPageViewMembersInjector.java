/*
 * Static helpers that write a Labels instance and a ClockSource into a TsCalendarPageView, one
 * field per call. The ClockSource goes into the serverTime field.
 */
package at.talrerix.ts.views.custom;

import dagger.MembersInjector;
import labels.Labels;

import app.core.ClockSource;

public abstract class TsCalendarPageViewMembersInjector implements MembersInjector<TsCalendarPageView> {
  public static void injectPresenter(TsCalendarPageView instance,
      Labels labels) {
    instance.labels = labels;
  }

  public static void injectSecondary(TsCalendarPageView instance,
      ClockSource serverTime) {
    instance.serverTime = serverTime;
  }
}

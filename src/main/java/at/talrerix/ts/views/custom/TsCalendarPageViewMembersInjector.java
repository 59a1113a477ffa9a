package at.talrerix.ts.views.custom;

import U2.Labels;

import app.core.ClockSource2;

/**
 * Setters write labels and serverTime directly, so those fields must stay accessible from this
 * package.
 */
public final class TsCalendarPageViewMembersInjector implements M7.a_2<TsCalendarPageView> {
  public static void injectPresenter(TsCalendarPageView instance,
      Labels labels) {
    instance.labels = labels;
  }

  public static void injectSecondary(TsCalendarPageView instance,
      ClockSource2 serverTime) {
    instance.serverTime = serverTime;
  }
}

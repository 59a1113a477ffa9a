/*
 * Component hook that fills the injected fields of a given TsCalendarPageView.
 */
package at.talrerix.ts.views.custom;

public interface TsCalendarPageViewInjector {
  void injectTsCalendarPageView(TsCalendarPageView tsCalendarPageView);
}

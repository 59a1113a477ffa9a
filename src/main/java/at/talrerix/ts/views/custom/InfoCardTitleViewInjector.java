/*
 * Component hook that fills the injected fields of a given InfoCardTitleView.
 */
package at.talrerix.ts.views.custom;

public interface InfoCardTitleViewInjector {
  void injectInfoCardTitleView(InfoCardTitleView infoCardTitleView);
}

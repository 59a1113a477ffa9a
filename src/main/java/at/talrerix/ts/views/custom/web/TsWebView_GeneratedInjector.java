package at.talrerix.ts.views.custom.web;

/**
 * Implemented by a component that can inject the fields of a TsWebView.
 */
public interface TsWebView_GeneratedInjector {
  void injectTsWebView(TsWebView tsWebView);
}

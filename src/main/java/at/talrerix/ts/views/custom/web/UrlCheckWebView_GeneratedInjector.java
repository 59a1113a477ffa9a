package at.talrerix.ts.views.custom.web;

/**
 * Implemented by a component that can inject the fields of an UrlCheckWebView.
 */
public interface UrlCheckWebView_GeneratedInjector {
  void injectUrlCheckWebView(UrlCheckWebView urlCheckWebView);
}

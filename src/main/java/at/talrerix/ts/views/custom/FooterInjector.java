/*
 * Component hook that fills the injected fields of a given Footer.
 */
package at.talrerix.ts.views.custom;

public interface FooterInjector {
  void injectFooter(Footer target);
}

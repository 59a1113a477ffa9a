package at.talrerix.ts.views.custom;

/** Implemented by the view component; ConnectionViewBase injects a ConnectionView through it. */
public interface ConnectionViewInjector {
  void inject(ConnectionView connectionView);
}

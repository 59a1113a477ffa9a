package at.talrerix.ts.views.custom;

/** Component entry point that injects a {@link TsTextView}. */
public interface TsTextViewInjector {
  /**
   * The view's fields are set in place; nothing is returned.
   */
  void inject(TsTextView o);
}

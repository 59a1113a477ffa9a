package at.talrerix.ts.views.custom;

/** Component entry point that injects a {@link TsImageView}. */
public interface TsImageViewInjector {
  /**
   * The view's fields are set in place; nothing is returned.
   */
  void inject(TsImageView o);
}

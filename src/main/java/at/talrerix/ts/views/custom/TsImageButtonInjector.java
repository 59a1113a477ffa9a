package at.talrerix.ts.views.custom;

/** Component entry point that injects a {@link TsImageButton}. */
public interface TsImageButtonInjector {
  /**
   * The button's fields are set in place; nothing is returned.
   */
  void inject(TsImageButton o);
}

package at.talrerix.ts.views.custom;

/** Component entry point that injects a {@link TsToolbar}. */
public interface TsToolbarInjector {
  /**
   * The toolbar's fields are set in place; nothing is returned.
   */
  void inject(TsToolbar o);

}

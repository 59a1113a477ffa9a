package at.talrerix.ts.views.custom;

/** Component entry point that injects a {@link TsTextInputLayout}. */
public interface TsTextInputLayoutInjector {
  /**
   * The layout's fields are set in place; nothing is returned.
   */
  void inject(TsTextInputLayout o);
}

package at.talrerix.ts.views.custom;

/** Component entry point that injects a {@link GeneralInfoView}. */
public interface GeneralInfoViewInjector {
  /**
   * Called at most once per view, from GeneralInfoViewBase.injectIfNeeded().
   */
  void inject(GeneralInfoView o);
}

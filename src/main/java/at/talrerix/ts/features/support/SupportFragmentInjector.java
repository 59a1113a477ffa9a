package at.talrerix.ts.features.support;

public interface SupportFragmentInjector {
  /**
   * Called once per sheet instance from SupportModalBottomSheetHiltBase.inject.
   */
  void inject(SupportModalBottomSheet sheet);
}

package at.talrerix.ts.features.himDetail;

public interface HimDetailBottomSheetInjector {
  /**
   * Called at most once per fragment instance, from HiltHimDetailBottomSheet.inject.
   */
  void inject(HimDetailBottomSheet fragment);
}

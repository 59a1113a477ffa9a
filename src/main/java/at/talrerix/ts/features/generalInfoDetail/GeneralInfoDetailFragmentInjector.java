package at.talrerix.ts.features.generalInfoDetail;

public interface GeneralInfoDetailFragmentInjector {
  /**
   * Called once per fragment instance from HiltGeneralInfoDetailBottomSheet.inject.
   */
  void inject(GeneralInfoDetailFragment fragment);
}

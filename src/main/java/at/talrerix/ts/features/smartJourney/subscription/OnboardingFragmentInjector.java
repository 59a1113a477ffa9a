package at.talrerix.ts.features.smartJourney.subscription;

/**
 * OnboardingBottomSheetBase casts its component to this and passes X7.d_2.a(this) cast to
 * SjOnboardingFragment.
 */
public interface OnboardingFragmentInjector {
  void inject(SjOnboardingFragment fragment);
}

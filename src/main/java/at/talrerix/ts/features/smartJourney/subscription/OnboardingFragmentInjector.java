package at.talrerix.ts.features.smartJourney.subscription;

import dagger.hilt.internal.UnsafeCasts;

/**
 * OnboardingBottomSheetBase casts its component to this and passes UnsafeCasts.unsafeCast(this) cast to
 * SjOnboardingFragment.
 */
public interface OnboardingFragmentInjector {
  void inject(SjOnboardingFragment fragment);
}

package at.talrerix.ts.features.smartJourney;

/** Implemented by the fragment component; BaseFragment injects the check-in tab through it. */
public interface SmartJourneyFragmentInjector {
  void inject(SjFragment fragment);
}

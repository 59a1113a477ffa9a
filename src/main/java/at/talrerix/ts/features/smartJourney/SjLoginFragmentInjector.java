package at.talrerix.ts.features.smartJourney;

/** Implemented by the fragment component; BaseFragment injects the check-in gate through it. */
public interface SjLoginFragmentInjector {
  void inject(SjLoginFragment fragment);
}

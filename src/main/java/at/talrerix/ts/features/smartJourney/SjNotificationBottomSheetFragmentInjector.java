package at.talrerix.ts.features.smartJourney;

/** Implemented by the fragment component; injects the check-in warning sheet. */
public interface SjNotificationBottomSheetFragmentInjector {
  void inject(SjNotificationBottomSheetFragment fragment);
}

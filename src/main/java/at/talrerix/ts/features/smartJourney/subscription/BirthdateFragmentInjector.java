/*
 * Type the component is cast to; inject fills an SjBirthdateFragment.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public interface BirthdateFragmentInjector {
  void inject(SjBirthdateFragment fragment);
}

/*
 * Type the component is cast to; inject fills an SjAccountActivationFragment.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public interface AccountActivationFragmentInjector {
  void inject(SjAccountActivationFragment fragment);
}

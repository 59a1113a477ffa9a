/*
 * Type the component is cast to; inject fills an SjEditPaymentMethodFragment.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public interface EditPaymentMethodFragmentInjector {
  void inject(SjEditPaymentMethodFragment fragment);
}

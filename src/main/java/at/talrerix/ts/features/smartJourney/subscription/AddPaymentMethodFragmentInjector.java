/*
 * Type the component is cast to; inject fills an SjAddPaymentMethodFragment.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public interface AddPaymentMethodFragmentInjector {
  void inject(SjAddPaymentMethodFragment fragment);
}

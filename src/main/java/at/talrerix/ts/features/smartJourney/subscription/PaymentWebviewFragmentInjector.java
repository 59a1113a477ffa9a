/*
 * Type the component is cast to; inject fills an SjPaymentWebviewFragment.
 */
package at.talrerix.ts.features.smartJourney.subscription;

public interface PaymentWebviewFragmentInjector {
  void inject(SjPaymentWebviewFragment fragment);
}

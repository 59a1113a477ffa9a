/*
 * Static setters write injected dependencies straight into a SjAddPaymentMethodFragment:
 * injectNavigator fills labels and injectFareProvider fills errorHandler, and each call replaces
 * the earlier value.
 */
package at.talrerix.ts.features.smartJourney.subscription;


import dagger.MembersInjector;import labels.Labels;

import errors.ErrorHandler;

public abstract class SjAddPaymentMethodFragmentInjector implements MembersInjector<SjAddPaymentMethodFragment> {
  public static void injectNavigator(SjAddPaymentMethodFragment instance, Labels navigator) {
    instance.labels = navigator;
  }

  public static void injectFareProvider(SjAddPaymentMethodFragment instance,
      ErrorHandler fareProvider) {
    instance.errorHandler = fareProvider;
  }
}

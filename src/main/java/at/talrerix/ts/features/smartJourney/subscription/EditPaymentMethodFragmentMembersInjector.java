package at.talrerix.ts.features.smartJourney.subscription;


import dagger.MembersInjector;import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

/**
 * Each setter writes one field directly with no null check: injectDependency sets labels,
 * injectPreferences sets appPreferences.
 */
public abstract class EditPaymentMethodFragmentMembersInjector implements MembersInjector<SjEditPaymentMethodFragment> {
  public static void injectDependency(SjEditPaymentMethodFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(SjEditPaymentMethodFragment instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}

package at.talrerix.ts.features.smartJourney.subscription;

import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

/**
 * Each setter writes one field directly with no null check: injectDependency sets labels,
 * injectPreferences sets appPreferences.
 */
public final class AccountActivationFragmentMembersInjector implements M7.a_2<SjAccountActivationFragment> {
  public static void injectDependency(SjAccountActivationFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(SjAccountActivationFragment instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}

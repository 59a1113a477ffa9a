/*
 * Static setters that assign an injected DiscountCardRepository, Labels and AppPreferences
 * straight into SjOnboardingFragment fields, one field each, with no null checks.
 */
package at.talrerix.ts.features.smartJourney.subscription;


import dagger.MembersInjector;import app.discountcard.DiscountCardRepository;

import labels.Labels;

import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences;

public abstract class OnboardingFragmentMembersInjector implements MembersInjector<SjOnboardingFragment> {
  public static void injectDiscountCardRepository(SjOnboardingFragment instance,
      DiscountCardRepository discountCardRepository) {
    // The target field is discountCardsRepository, not the parameter's name.
    instance.discountCardsRepository = discountCardRepository;
  }

  public static void injectLabels(SjOnboardingFragment instance, Labels labels) {
    instance.labels = labels;
  }

  public static void injectPreferences(SjOnboardingFragment instance, AppPreferences appPreferences) {
    // Stores the preferences in the sharedPref field.
    instance.sharedPref = appPreferences;
  }
}

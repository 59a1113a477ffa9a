package at.talrerix.ts.features.widget.discount.config;

import app.discountcard.DiscountCardRepository;

import labels.Labels;

/**
 * injectPresenter sets discountCardsRepository and injectNavigator sets labels; both overwrite any
 * earlier value.
 */
public final class DiscountWidgetConfigMembersInjector implements M7.a_2<DiscountWidgetConfigActivity> {
  public static void injectPresenter(DiscountWidgetConfigActivity instance,
      DiscountCardRepository discountCardsRepository) {
    instance.discountCardsRepository = discountCardsRepository;
  }

  public static void injectNavigator(DiscountWidgetConfigActivity instance, Labels labels) {
    instance.labels = labels;
  }
}

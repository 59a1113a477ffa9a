/*
 * Static setters that assign a DiscountCardRepository and a Labels to fields of a
 * DiscountWidgetConfigActivity.
 */
package at.talrerix.ts.features.widget.discount.config;

import dagger.MembersInjector;
import app.discountcard.DiscountCardRepository;

import labels.Labels;

public abstract class DiscountWidgetConfigMembersInjector implements MembersInjector<DiscountWidgetConfigActivity> {
  /**
   * Stores the repository argument in discountCardsRepository.
   */
  public static void injectPresenter(DiscountWidgetConfigActivity instance,
      DiscountCardRepository discountCardsRepository) {
    instance.discountCardsRepository = discountCardsRepository;
  }

  /**
   * Stores the labels argument in the labels field.
   */
  public static void injectNavigator(DiscountWidgetConfigActivity instance, Labels labels) {
    instance.labels = labels;
  }
}

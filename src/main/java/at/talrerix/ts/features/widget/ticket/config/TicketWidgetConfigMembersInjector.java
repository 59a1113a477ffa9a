/*
 * Static setters that assign a Labels and a TicketInfoCardsRepository to fields of an
 * InfocardWidgetConfigActivity.
 */
package at.talrerix.ts.features.widget.ticket.config;

import dagger.MembersInjector;
import labels.Labels;

import tickets.infocards.TicketInfoCardsRepository;

public abstract class TicketWidgetConfigMembersInjector implements MembersInjector<InfocardWidgetConfigActivity> {
  /**
   * Stores the labels argument in the labels field.
   */
  public static void injectSettings(InfocardWidgetConfigActivity instance, Labels labels) {
    instance.labels = labels;
  }

  /**
   * Stores the repository argument in ticketInfoCardsRepository.
   */
  public static void injectNavigator(InfocardWidgetConfigActivity instance,
      TicketInfoCardsRepository ticketInfoCardsRepository) {
    instance.ticketInfoCardsRepository = ticketInfoCardsRepository;
  }
}

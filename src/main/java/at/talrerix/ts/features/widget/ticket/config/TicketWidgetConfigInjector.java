package at.talrerix.ts.features.widget.ticket.config;

/** Component entry point that injects an {@link InfocardWidgetConfigActivity}. */
public interface TicketWidgetConfigInjector {
  /**
   * Called once per activity, from its base class's inject() behind the injected flag.
   */
  void inject(InfocardWidgetConfigActivity o);

}

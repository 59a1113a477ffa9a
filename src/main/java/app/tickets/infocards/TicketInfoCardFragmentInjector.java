package app.tickets.infocards;

/** Implemented by the fragment component; BaseFragment injects the past-tickets page through it. */
public interface TicketInfoCardFragmentInjector {
  void inject(TicketInfoCardFragment fragment);
}

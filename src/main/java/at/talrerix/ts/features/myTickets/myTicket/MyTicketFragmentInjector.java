package at.talrerix.ts.features.myTickets.myTicket;

/** Implemented by the fragment component; BaseFragment injects the tickets tab through it. */
public interface MyTicketFragmentInjector {
  void inject(MyTicketFragment fragment);
}

package at.talrerix.ts.features.deviceTickets;

/** Implemented by the fragment component; BaseFragment injects each page of the ticket sheet through it. */
public interface DeviceTicketDetailFragmentInjector {
  void inject(DeviceTicketFragment fragment);
}

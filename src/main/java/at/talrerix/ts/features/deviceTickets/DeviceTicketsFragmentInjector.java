package at.talrerix.ts.features.deviceTickets;

/** Implemented by the fragment component; BaseBottomSheetFragment injects the ticket sheet through it. */
public interface DeviceTicketsFragmentInjector {
  void inject(DeviceTicketsFragment fragment);
}

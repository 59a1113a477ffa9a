package tickets;

/** Implemented by the fragment component; BaseFragment injects the current-tickets page through it. */
public interface TicketsFragmentInjector {
  void inject(TicketsFragment fragment);
}

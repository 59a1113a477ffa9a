/*
 * Component contract that HiltTicketSettingsFragment.inject casts to when injecting a
 * TicketSettingsFragment.
 */
package at.talrerix.ts.features.account;

public interface TicketSettingsFragmentInjector {
  void injectTicketSettingsFragment(TicketSettingsFragment fragment);
}

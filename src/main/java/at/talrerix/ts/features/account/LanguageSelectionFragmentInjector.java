/*
 * Component contract that HiltLanguageSelectionFragment.inject casts to when injecting a
 * LanguageSelectionFragment.
 */
package at.talrerix.ts.features.account;

public interface LanguageSelectionFragmentInjector {
  void injectLanguageSelectionFragment(LanguageSelectionFragment fragment);
}

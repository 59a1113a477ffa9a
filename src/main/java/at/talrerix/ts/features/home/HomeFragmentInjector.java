/*
 * Declares the single inject method that HiltHomeFragment reaches by casting its generated
 * component to this type.
 */
package at.talrerix.ts.features.home;

public interface HomeFragmentInjector {
  void inject(HomeFragment fragment);
}

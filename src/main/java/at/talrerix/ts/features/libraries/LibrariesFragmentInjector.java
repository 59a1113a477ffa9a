/*
 * Declares the single inject method that HiltLibrariesFragment reaches by casting its generated
 * component to this type.
 */
package at.talrerix.ts.features.libraries;

public interface LibrariesFragmentInjector {
  void inject(LibrariesFragment fragment);
}

/*
 * Type the component is cast to; inject fills an SjArchiveFragment.
 */
package at.talrerix.ts.features.smartJourney.archive;

public interface ArchiveFragmentInjector {
  void inject(SjArchiveFragment fragment);
}

package at.talrerix.ts.features.smartJourney.archive;

public final class ArchiveFeatureFlags {
  /**
   * Always returns true, so every check on it passes.
   */
  public static boolean isEnabled() {
    return true;
  }
}

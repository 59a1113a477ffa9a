/*
 * Holds the same class name string as ArchiveGeneratedClassName, also mutable.
 */
package at.talrerix.ts.features.smartJourney.archive;

public final class ArchiveGeneratedClassNameAlt {
  public static String generatedClassName = "at.talrerix.ts.features.smartJourney.archive.g";
}

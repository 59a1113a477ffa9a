/*
 * Holds a class name string in a public, non-final static field.
 */
package at.talrerix.ts.features.smartJourney.archive;

public final class ArchiveGeneratedClassName {
  public static String generatedClassName = "at.talrerix.ts.features.smartJourney.archive.g";
}

/*
 * Holds one mutable static String that starts out equal to ComponentClassNames.componentClassName.
 */
package at.talrerix.ts;

public final class EntryClassNames {
    public static String entryClassName = "at.talrerix.ts.E";
}

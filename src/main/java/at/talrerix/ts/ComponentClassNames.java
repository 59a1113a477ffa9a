/*
 * Holds one mutable static String naming a class. EntryClassNames holds the same value.
 */
package at.talrerix.ts;

public final class ComponentClassNames {
    public static String componentClassName = "at.talrerix.ts.E";
}

/*
 * Holds a single public, non-final static int value.
 */
package at.talrerix.ts;

public final class StyleResourceIds {
    public static int styleId1 = 2132017732;
}

/*
 * Holds two public, non-final static ints with consecutive values.
 */
package at.talrerix.ts;

public final class DrawableResourceIds {
    public static int drawableId1 = 2130837511;
    public static int drawableId2 = 2130837512;
}

/*
 * Holds a single public, non-final static int value.
 */
package at.talrerix.ts;

public final class ThemeResourceIds {
    public static int themeId1 = 2131951836;
}

/*
 * Holds two public, non-final static ints whose values are consecutive.
 */
package at.talrerix.ts;

public final class IntegerResourceIds {
    public static int integerId1 = 2131099747;
    public static int integerId2 = 2131099748;
}

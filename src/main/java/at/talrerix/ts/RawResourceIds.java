/*
 * Holds three public, non-final static ints with consecutive values.
 */
package at.talrerix.ts;

public final class RawResourceIds {
    public static int rawLowerA = 2131623937;
    public static int rawLowerB = 2131623938;
    public static int rawLowerC = 2131623939;
}

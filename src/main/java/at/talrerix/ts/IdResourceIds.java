/*
 * Holds two public, non-final static ints with consecutive values.
 */
package at.talrerix.ts;

public final class IdResourceIds {
    public static int idLowerA = 2131230720;
    public static int idLowerB = 2131230721;
}

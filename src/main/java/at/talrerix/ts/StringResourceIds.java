/*
 * Holds ten public, non-final static ints. stringId2 through stringId10 are consecutive, while
 * stringId1 sits two below stringId2.
 */
package at.talrerix.ts;

public final class StringResourceIds {
    public static int stringId1 = 2131886083;
    public static int stringId2 = 2131886085;
    public static int stringId3 = 2131886086;
    public static int stringId4 = 2131886087;
    public static int stringId5 = 2131886088;
    public static int stringId6 = 2131886089;
    public static int stringId7 = 2131886090;
    public static int stringId8 = 2131886091;
    public static int stringId9 = 2131886092;
    public static int stringId10 = 2131886093;
}

/*
 * Holds twenty-one public, non-final static ints, colorId1 to colorId21, whose values rise
 * strictly with the index but leave gaps.
 */
package at.talrerix.ts;

public final class ColorResourceIds {
    public static int colorId1 = 2131034147;
    public static int colorId2 = 2131034148;
    public static int colorId3 = 2131034149;
    public static int colorId4 = 2131034150;
    public static int colorId5 = 2131034151;
    public static int colorId6 = 2131034152;
    public static int colorId7 = 2131034153;
    /**
     * The sequence skips one value here, from 2131034153 to 2131034155. colorId16 likewise skips
     * one after colorId15.
     */
    public static int colorId8 = 2131034155;
    public static int colorId9 = 2131034156;
    public static int colorId10 = 2131034157;
    public static int colorId11 = 2131034158;
    public static int colorId12 = 2131034159;
    public static int colorId13 = 2131034160;
    public static int colorId14 = 2131034161;
    public static int colorId15 = 2131034162;
    public static int colorId16 = 2131034164;
    public static int colorId17 = 2131034165;
    /**
     * Largest jump in the file: colorId17 is 2131034165 and colorId18 is 2131034926, a difference
     * of 761.
     */
    public static int colorId18 = 2131034926;
    public static int colorId19 = 2131034929;
    public static int colorId20 = 2131034930;
    public static int colorId21 = 2131034931;
}

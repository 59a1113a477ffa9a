/*
 * Holds sixty-four public, non-final static ints in three name series: uppercase letters,
 * lowercase letters, and lowercase letters with a 0 suffix. Within each series the values rise
 * strictly in declaration order, but with gaps.
 */
package at.talrerix.ts;

public final class DimensionResourceIds {
    /**
     * The uppercase series spans 2131165475 to 2131165525. dimensionA to dimensionD are
     * consecutive, then dimensionE jumps 9 above dimensionD.
     */
    public static int dimensionA = 2131165475;
    public static int dimensionB = 2131165476;
    public static int dimensionC = 2131165477;
    public static int dimensionD = 2131165478;
    public static int dimensionE = 2131165487;
    public static int dimensionF = 2131165493;
    public static int dimensionG = 2131165497;
    public static int dimensionH = 2131165499;
    public static int dimensionI = 2131165503;
    public static int dimensionJ = 2131165504;
    public static int dimensionK = 2131165505;
    public static int dimensionL = 2131165506;
    public static int dimensionM = 2131165507;
    public static int dimensionN = 2131165508;
    public static int dimensionO = 2131165509;
    public static int dimensionP = 2131165510;
    public static int dimensionQ = 2131165511;
    public static int dimensionR = 2131165512;
    public static int dimensionS = 2131165513;
    public static int dimensionT = 2131165515;
    public static int dimensionU = 2131165516;
    public static int dimensionV = 2131165517;
    public static int dimensionW = 2131165518;
    public static int dimensionX = 2131165520;
    public static int dimensionY = 2131165524;
    public static int dimensionZ = 2131165525;
    /**
     * The lowercase series is declared second but holds the smallest values, 2131165382 to
     * 2131165474, so dimensionLowerZ sits one below dimensionA.
     */
    public static int dimensionLowerA = 2131165382;
    public static int dimensionLowerB = 2131165391;
    public static int dimensionLowerC = 2131165412;
    /**
     * dimensionLowerD through dimensionLowerM form a consecutive run from 2131165422 to
     * 2131165431.
     */
    public static int dimensionLowerD = 2131165422;
    public static int dimensionLowerE = 2131165423;
    public static int dimensionLowerF = 2131165424;
    public static int dimensionLowerG = 2131165425;
    public static int dimensionLowerH = 2131165426;
    public static int dimensionLowerI = 2131165427;
    public static int dimensionLowerJ = 2131165428;
    public static int dimensionLowerK = 2131165429;
    public static int dimensionLowerL = 2131165430;
    public static int dimensionLowerM = 2131165431;
    public static int dimensionLowerN = 2131165434;
    public static int dimensionLowerO = 2131165436;
    public static int dimensionLowerP = 2131165437;
    public static int dimensionLowerQ = 2131165440;
    public static int dimensionLowerR = 2131165441;
    public static int dimensionLowerS = 2131165442;
    public static int dimensionLowerT = 2131165443;
    public static int dimensionLowerU = 2131165444;
    /**
     * dimensionLowerV jumps 14 above dimensionLowerU.
     */
    public static int dimensionLowerV = 2131165458;
    public static int dimensionLowerW = 2131165459;
    public static int dimensionLowerX = 2131165462;
    public static int dimensionLowerY = 2131165466;
    public static int dimensionLowerZ = 2131165474;
    /**
     * The 0-suffixed series holds the largest values. It starts at 2131165529, which is 4 above
     * dimensionZ, and ends with dimensionLowerL0 at 2131165635.
     */
    public static int dimensionLowerA0 = 2131165529;
    public static int dimensionLowerB0 = 2131165530;
    public static int dimensionLowerC0 = 2131165534;
    public static int dimensionLowerD0 = 2131165535;
    public static int dimensionLowerE0 = 2131165536;
    public static int dimensionLowerF0 = 2131165537;
    public static int dimensionLowerG0 = 2131165538;
    /**
     * Widest gap in the file: dimensionLowerG0 is 2131165538 and dimensionLowerH0 is 2131165622,
     * 84 apart.
     */
    public static int dimensionLowerH0 = 2131165622;
    public static int dimensionLowerI0 = 2131165625;
    public static int dimensionLowerJ0 = 2131165626;
    public static int dimensionLowerK0 = 2131165629;
    public static int dimensionLowerL0 = 2131165635;
}

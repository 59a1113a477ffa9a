/*
 * Holds 107 public, non-final static ints in five name series: uppercase, uppercase with 0,
 * lowercase, lowercase with 0, and lowercase with 1. Declarations interleave the series letter by
 * letter, so neighbouring lines are not neighbouring values. Sorted by value, the series run
 * lowercase, uppercase, lowercase-0, uppercase-0, then lowercase-1. Each series ends exactly one
 * below the first value of the next.
 */
package at.talrerix.ts;

public final class LayoutResourceIds {
    /**
     * layoutA to layoutX run consecutively from 2131492938 to 2131492961.
     */
    public static int layoutA = 2131492938;
    /**
     * The uppercase-0 series starts at 2131493071, one above layoutLowerZ0, and is consecutive
     * through layoutM0 at 2131493083.
     */
    public static int layoutA0 = 2131493071;
    public static int layoutB = 2131492939;
    public static int layoutB0 = 2131493072;
    public static int layoutC = 2131492940;
    public static int layoutC0 = 2131493073;
    public static int layoutD = 2131492941;
    public static int layoutD0 = 2131493074;
    public static int layoutE = 2131492942;
    public static int layoutE0 = 2131493075;
    public static int layoutF = 2131492943;
    public static int layoutF0 = 2131493076;
    public static int layoutG = 2131492944;
    public static int layoutG0 = 2131493077;
    public static int layoutH = 2131492945;
    public static int layoutH0 = 2131493078;
    public static int layoutI = 2131492946;
    public static int layoutI0 = 2131493079;
    public static int layoutJ = 2131492947;
    public static int layoutJ0 = 2131493080;
    public static int layoutK = 2131492948;
    public static int layoutK0 = 2131493081;
    public static int layoutL = 2131492949;
    public static int layoutL0 = 2131493082;
    public static int layoutM = 2131492950;
    public static int layoutM0 = 2131493083;
    public static int layoutN = 2131492951;
    /**
     * layoutN0 is 2131493085, skipping one value after layoutM0. From layoutN0 to layoutZ0 the
     * values are consecutive.
     */
    public static int layoutN0 = 2131493085;
    public static int layoutO = 2131492952;
    public static int layoutO0 = 2131493086;
    public static int layoutP = 2131492953;
    public static int layoutP0 = 2131493087;
    public static int layoutQ = 2131492954;
    public static int layoutQ0 = 2131493088;
    public static int layoutR = 2131492955;
    public static int layoutR0 = 2131493089;
    public static int layoutS = 2131492956;
    public static int layoutS0 = 2131493090;
    public static int layoutT = 2131492957;
    public static int layoutT0 = 2131493091;
    public static int layoutU = 2131492958;
    public static int layoutU0 = 2131493092;
    public static int layoutV = 2131492959;
    public static int layoutV0 = 2131493093;
    public static int layoutW = 2131492960;
    public static int layoutW0 = 2131493094;
    public static int layoutX = 2131492961;
    public static int layoutX0 = 2131493095;
    /**
     * layoutY skips three values after layoutX. layoutZ follows it directly and ends the uppercase
     * series at 2131492966.
     */
    public static int layoutY = 2131492965;
    public static int layoutY0 = 2131493096;
    public static int layoutZ = 2131492966;
    public static int layoutZ0 = 2131493097;
    /**
     * The lowercase series starts at 2131492892, the smallest value here, and layoutLowerA to
     * layoutLowerG are consecutive.
     */
    public static int layoutLowerA = 2131492892;
    /**
     * The lowercase-0 series begins one above layoutZ and runs consecutively from layoutLowerA0 to
     * layoutLowerR0, that is from 2131492967 to 2131492984.
     */
    public static int layoutLowerA0 = 2131492967;
    /**
     * The lowercase-1 series holds the three largest values, 2131493098 to 2131493100, continuing
     * directly from layoutZ0.
     */
    public static int layoutLowerA1 = 2131493098;
    public static int layoutLowerB = 2131492893;
    public static int layoutLowerB0 = 2131492968;
    public static int layoutLowerB1 = 2131493099;
    public static int layoutLowerC = 2131492894;
    public static int layoutLowerC0 = 2131492969;
    public static int layoutLowerC1 = 2131493100;
    public static int layoutLowerD = 2131492895;
    public static int layoutLowerD0 = 2131492970;
    public static int layoutLowerE = 2131492896;
    public static int layoutLowerE0 = 2131492971;
    public static int layoutLowerF = 2131492897;
    public static int layoutLowerF0 = 2131492972;
    public static int layoutLowerG = 2131492898;
    public static int layoutLowerG0 = 2131492973;
    /**
     * layoutLowerH jumps 20 above layoutLowerG. From there, layoutLowerH to layoutLowerL are
     * consecutive.
     */
    public static int layoutLowerH = 2131492918;
    public static int layoutLowerH0 = 2131492974;
    public static int layoutLowerI = 2131492919;
    public static int layoutLowerI0 = 2131492975;
    public static int layoutLowerJ = 2131492920;
    public static int layoutLowerJ0 = 2131492976;
    public static int layoutLowerK = 2131492921;
    public static int layoutLowerK0 = 2131492977;
    public static int layoutLowerL = 2131492922;
    public static int layoutLowerL0 = 2131492978;
    /**
     * layoutLowerM skips one value after layoutLowerL. layoutLowerM to layoutLowerZ then run
     * consecutively up to 2131492937.
     */
    public static int layoutLowerM = 2131492924;
    public static int layoutLowerM0 = 2131492979;
    public static int layoutLowerN = 2131492925;
    public static int layoutLowerN0 = 2131492980;
    public static int layoutLowerO = 2131492926;
    public static int layoutLowerO0 = 2131492981;
    public static int layoutLowerP = 2131492927;
    public static int layoutLowerP0 = 2131492982;
    public static int layoutLowerQ = 2131492928;
    public static int layoutLowerQ0 = 2131492983;
    public static int layoutLowerR = 2131492929;
    public static int layoutLowerR0 = 2131492984;
    public static int layoutLowerS = 2131492930;
    /**
     * layoutLowerS0 jumps from 2131492984 to 2131493058, the widest gap here. layoutLowerT0 then
     * sits 4 higher and layoutLowerV0 3 above layoutLowerU0, before the run ends at layoutLowerZ0,
     * 2131493070.
     */
    public static int layoutLowerS0 = 2131493058;
    public static int layoutLowerT = 2131492931;
    public static int layoutLowerT0 = 2131493062;
    public static int layoutLowerU = 2131492932;
    public static int layoutLowerU0 = 2131493063;
    public static int layoutLowerV = 2131492933;
    public static int layoutLowerV0 = 2131493066;
    public static int layoutLowerW = 2131492934;
    public static int layoutLowerW0 = 2131493067;
    public static int layoutLowerX = 2131492935;
    public static int layoutLowerX0 = 2131493068;
    public static int layoutLowerY = 2131492936;
    public static int layoutLowerY0 = 2131493069;
    public static int layoutLowerZ = 2131492937;
    public static int layoutLowerZ0 = 2131493070;
}

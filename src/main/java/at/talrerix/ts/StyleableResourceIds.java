package at.talrerix.ts;

/**
 * Holds public, non-final static ints and int arrays. Any caller can reassign the fields or
 * overwrite array elements, and every reader of that field sees the change.
 */
public final class StyleableResourceIds {
    /**
     * Int fields with no initializer, such as this one, are 0 by Java default. The ints form runs
     * that count up from 0, for example styleableH to styleableK hold 0 to 3.
     */
    public static int styleableB;
    public static int styleableD;
    public static int styleableF;
    public static int styleableH;
    public static int styleableI = 1;
    public static int styleableJ = 2;
    public static int styleableK = 3;
    public static int styleableM;
    public static int styleableN = 1;
    public static int styleableO = 2;
    public static int styleableLowerB;
    public static int styleableLowerC = 1;
    public static int styleableLowerE;
    public static int styleableLowerF = 1;
    public static int styleableLowerG = 2;
    public static int styleableLowerH = 3;
    public static int styleableLowerI = 4;
    public static int styleableLowerK;
    public static int styleableLowerM;
    public static int styleableLowerN = 1;
    public static int styleableLowerO = 2;
    /**
     * styleableLowerP is 4 while styleableLowerO is 2, so no field in this run holds 3.
     */
    public static int styleableLowerP = 4;
    public static int styleableLowerR;
    public static int styleableLowerS = 1;
    public static int styleableLowerT = 2;
    public static int styleableLowerU = 3;
    public static int styleableLowerW;
    public static int styleableLowerX = 1;
    public static int styleableLowerZ;
    /**
     * Every array lists its values in ascending order, and the lengths range from 1 to 5.
     */
    public static int[] styleableLowerA = {2130903656, 2130904451};
    public static int[] styleableLowerD = {2130903536, 2130903537, 2130903538, 2130903539, 2130903540};
    public static int[] styleableLowerJ = {2130903535};
    public static int[] styleableLowerL = {2130903636, 2130903928, 2130903929, 2130904108, 2130904150};
    public static int[] styleableLowerQ = {2130903205, 2130903659, 2130903936, 2130904380};
    public static int[] styleableLowerV = {2130904446, 2130904447};
    public static int[] styleableLowerY = {2130903731};
    /**
     * styleableA, styleableC, styleableE and styleableLowerY are separate one-element arrays
     * holding the same value. That value is also the first element of styleableG.
     */
    public static int[] styleableA = {2130903731};
    public static int[] styleableC = {2130903731};
    public static int[] styleableE = {2130903731};
    public static int[] styleableG = {2130903731, 2130904152, 2130904153, 2130904442};
    /**
     * The last element equals the last element of styleableLowerQ.
     */
    public static int[] styleableL = {2130903445, 2130903663, 2130904380};
}

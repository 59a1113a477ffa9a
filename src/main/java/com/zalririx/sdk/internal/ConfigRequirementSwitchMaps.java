/*
 * Builds five lookup tables, one per enum, that turn a constant's ordinal into a small case
 * number: the four requirement enums map to 1 through 3 and ImageFormatRest maps to 1 through 4.
 * The static block runs once, when the class is first initialized, and fills each array before
 * assigning it to its final field. Every entry is written inside its own NoSuchFieldError handler,
 * so a constant that cannot be resolved at run time leaves its slot at 0 while the remaining
 * entries are still filled.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ClassLevelConfigRequirementRest;
import com.zalririx.sdk.internal.domains.ConfigRequirementRest;
import com.zalririx.sdk.internal.domains.DailyReceiptConfigRequirementRest;
import com.zalririx.sdk.internal.domains.FareTypeConfigRequirementRest;
import com.zalririx.sdk.internal.domains.ImageFormatRest;

// Ordinal lookup tables used by switch statements over the config enums.
public abstract class ConfigRequirementSwitchMaps {
    /**
     * Each array has one slot per constant of its enum, so any ordinal is a valid index; a slot
     * holding 0 matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$ConfigRequirementRest;
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$DailyReceiptConfigRequirementRest;
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$ClassLevelConfigRequirementRest;
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$FareTypeConfigRequirementRest;
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$ImageFormatRest;

    static {
        // Case numbers follow the order the entries are written, not the enum's declaration order:
        // whatever ordinal REQUIRED has, requirementMap at that index reads 1, OPTIONAL reads 2
        // and NOT_AVAILABLE reads 3.
        int[] requirementMap = new int[ConfigRequirementRest.values().length];
        try {
            requirementMap[ConfigRequirementRest.REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            requirementMap[ConfigRequirementRest.OPTIONAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            requirementMap[ConfigRequirementRest.NOT_AVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$ConfigRequirementRest = requirementMap;
        // In this enum and the next two, AVAILABLE is case 1 and the two FIXED constants are cases
        // 2 and 3.
        int[] dailyReceiptMap = new int[DailyReceiptConfigRequirementRest.values().length];
        try {
            dailyReceiptMap[DailyReceiptConfigRequirementRest.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            dailyReceiptMap[DailyReceiptConfigRequirementRest.FIXED_ENABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            dailyReceiptMap[DailyReceiptConfigRequirementRest.FIXED_DISABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$DailyReceiptConfigRequirementRest = dailyReceiptMap;
        // A separate table is needed even where a constant name such as AVAILABLE repeats, because
        // each enum numbers its ordinals independently.
        int[] classLevelMap = new int[ClassLevelConfigRequirementRest.values().length];
        try {
            classLevelMap[ClassLevelConfigRequirementRest.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            classLevelMap[ClassLevelConfigRequirementRest.FIXED_FIRST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            classLevelMap[ClassLevelConfigRequirementRest.FIXED_SECOND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$ClassLevelConfigRequirementRest = classLevelMap;
        int[] fareTypeMap = new int[FareTypeConfigRequirementRest.values().length];
        try {
            fareTypeMap[FareTypeConfigRequirementRest.AVAILABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            fareTypeMap[FareTypeConfigRequirementRest.FIXED_FULL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            fareTypeMap[FareTypeConfigRequirementRest.FIXED_HALF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$FareTypeConfigRequirementRest = fareTypeMap;
        // Four entries here, from VECTOR as 1 through RASTER3X as 4; if the enum has any further
        // constants, their slots stay 0.
        int[] imageFormatMap = new int[ImageFormatRest.values().length];
        try {
            imageFormatMap[ImageFormatRest.VECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageFormatMap[ImageFormatRest.RASTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageFormatMap[ImageFormatRest.RASTER2X.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageFormatMap[ImageFormatRest.RASTER3X.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zalririx$sdk$internal$domains$ImageFormatRest = imageFormatMap;
    }
}

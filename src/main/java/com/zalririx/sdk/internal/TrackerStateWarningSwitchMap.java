/*
 * Builds two lookup tables for switch code, one from TrackerState ordinals and one from
 * TrackerWarning ordinals to small case labels, and fills a third table keyed by fixed
 * TrackerEventType indices. All of this runs once, in the static initializer, when the class is
 * first used, and any entry not set stays 0. The labels belong to this class alone: NOT_LOADED is
 * 1 here but 5 in TrackerStateSwitchMap, so the two state arrays cannot be swapped.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.tracking.domain.TrackerState;
import com.zalririx.sdk.internal.domains.TrackerWarning;

// Maps TrackerState and TrackerWarning ordinals to switch case labels.
public abstract class TrackerStateWarningSwitchMap {
    /**
     * Indexed by TrackerState ordinal, with labels 1 to 6 in the order NOT_LOADED, CHECK_IN,
     * TRACKING, CHECKOUT, CLOSING, CLOSED.
     */
    public static final int[] $SwitchMap$com$zalririx$sdk$api$services$tracking$domain$TrackerState;
    /**
     * Indexed by TrackerWarning ordinal: TIMEOUT gives 1, CHECKOUT_WARNING gives 2, and any other
     * warning gives 0.
     */
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$domains$TrackerWarning;

    static {
        int[] stateMap = new int[TrackerState.values().length];
        // Each constant has its own try, so a NoSuchFieldError for one constant missing at run
        // time leaves only that slot 0.
        try {
            stateMap[TrackerState.NOT_LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackerState.CHECK_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackerState.TRACKING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackerState.CHECKOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackerState.CLOSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[TrackerState.CLOSED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$api$services$tracking$domain$TrackerState = stateMap;
        // Sized from TrackerWarning.values(), so every warning constant has a slot, and those
        // without a label hold 0.
        int[] warningMap = new int[TrackerWarning.values().length];
        try {
            warningMap[TrackerWarning.TIMEOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            warningMap[TrackerWarning.CHECKOUT_WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$domains$TrackerWarning = warningMap;
        // This table is filled but never stored in a field.
        int[] eventTypeMap = new int[TrackerEventType.values().length];
        // Unlike the tables above, slots here are chosen by fixed index rather than ordinal():
        // index 1 gets label 1, 2 gets 2, 4 gets 3, 9 gets 4, and so on through index 11 getting
        // 15. The highest index written is 14, so this relies on TrackerEventType having at least
        // 15 constants.
        try {
            eventTypeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading Companion sits inside the try, so a NoSuchFieldError from that lookup is
            // caught like the others.
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[9] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[10] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[12] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[13] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[8] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[7] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[0] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            TrackerEventTypeCompanion companion = TrackerEventType.Companion;
            eventTypeMap[11] = 15;
        } catch (NoSuchFieldError e) {}
    }
}

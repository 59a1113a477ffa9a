/*
 * Writes slot 0 directly instead of going through ordinal(): the first StateKind constant gets
 * label 1 and every other constant gets 0.
 */
package com.zalririx.sdk.internal;

// Maps StateKind ordinals to switch case labels.
public abstract class StateKindSwitchMap {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$StateKind;

    static {
        int[] map = new int[StateKind.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$StateKind = map;
    }
}

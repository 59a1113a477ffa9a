/*
 * Builds one shared table when the class loads. The table maps each ErrorResponseInternal.Kind
 * ordinal to a case number from 1 to 4 for use in switch statements. Kinds not listed keep 0.
 */
package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal;

public abstract class ErrorKindMapping2 {
    public static final int[] $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind;

    // Switch indices for ErrorResponseInternal.Kind, tolerant of missing constants.
    static {
        // Sized by the enum's constant count, so every ordinal indexes in range, and entries start
        // at 0.
        int[] is = new int[ErrorResponseInternal.Kind.values().length];
        // If this constant is absent at run time, NoSuchFieldError is swallowed and its slot stays
        // 0, while later entries are still filled.
        try {
            is[ErrorResponseInternal.Kind.NOT_FOUND_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ErrorResponseInternal.Kind.AUTH_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ErrorResponseInternal.Kind.SERVER_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ErrorResponseInternal.Kind.NETWORK_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zalririx$sdk$internal$adapters$https$model$ErrorResponseInternal$Kind = is;
    }

    public ErrorKindMapping2() {
    }
}

package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.adapters.json.CompatibilityRest;

public final class CompatibilityRestEnumSerializer extends EnumNameSerializer {
    public static final CompatibilityRestEnumSerializer INSTANCE = new CompatibilityRestEnumSerializer();

    public CompatibilityRestEnumSerializer() {
        // values() yields a fresh array in declaration order. UNKNOWN is passed separately as the
        // second argument.
        super(CompatibilityRest.values(), CompatibilityRest.UNKNOWN);
    }
}

package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ClockSource;

public final class ClockSourceAdapter extends EnumNameSerializer {
    public static final ClockSourceAdapter INSTANCE = new ClockSourceAdapter();

    public ClockSourceAdapter() {
        // Hands all ClockSource constants to EnumNameSerializer, with UNKNOWN as fallback.
        super(ClockSource.values(), ClockSource.UNKNOWN);
    }
}

package com.zalririx.sdk.internal;

public final class JourneyStateHolderProvider implements Y7.f_2 {

    public final SdkModule module;

    public JourneyStateHolderProvider(SdkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Each get() creates a fresh JourneyStateHolder, so any sharing must happen outside this
        // provider.
        return Y7.e_2.c(new JourneyStateHolder());
    }
}

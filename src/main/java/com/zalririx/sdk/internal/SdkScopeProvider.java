package com.zalririx.sdk.internal;

public final class SdkScopeProvider implements Y7.f_2 {

    public final SdkServiceFactory factory;

    public SdkScopeProvider(SdkServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Builds a new scope on every get(), passing SampleSdkScope to R9.O_2; callers wanting one
        // shared scope must cache it.
        return Y7.e_2.c(R9.Q_2.a(R9.Y0_2.b(null, 1, null).b1(R9.h0_2.a()).b1(new R9.O_2("SampleSdkScope"))));
    }
}

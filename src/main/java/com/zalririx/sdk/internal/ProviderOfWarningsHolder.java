package com.zalririx.sdk.internal;

public final class ProviderOfWarningsHolder implements Y7.f_2 {
    public final SdkServiceFactory owner;

    @Override
    public Object get() {
        // Each call constructs a new WarningsHolder, not one reused across calls.
        return Y7.e_2.c(new WarningsHolder());
    }

    public ProviderOfWarningsHolder(SdkServiceFactory owner) {
        this.owner = owner;
    }
}

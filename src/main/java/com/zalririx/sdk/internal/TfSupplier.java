package com.zalririx.sdk.internal;

public final class TfSupplier implements Y7.f_2 {
    public final SdkModule module;

    public TfSupplier(SdkModule module) {
        this.module = module;
    }

    /**
     * Each call wraps the module's authTokenSource in a new DefaultAuthTokenHolder.
     */
    @Override
    public final Object get() {
        return (AuthTokenHolder) Y7.e_2.c(new DefaultAuthTokenHolder(this.module.authTokenSource));
    }
}

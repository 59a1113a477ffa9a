package com.zalririx.sdk.internal;

public final class TfSupplier implements dagger.internal.Provider {
    public final SdkModule module;

    public TfSupplier(SdkModule module) {
        this.module = module;
    }

    /**
     * Each call wraps the module's authTokenSource in a new DefaultAuthTokenHolder.
     */
    @Override
    public final Object get() {
        return (AuthTokenHolder) dagger.internal.Preconditions.checkNotNullFromProvides(new DefaultAuthTokenHolder(this.module.authTokenSource));
    }
}

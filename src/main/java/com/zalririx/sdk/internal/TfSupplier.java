package com.zalririx.sdk.internal;

public final class TfSupplier implements dagger.internal.Provider {
    public final SdkServiceFactory module;

    public TfSupplier(SdkServiceFactory module) {
        this.module = module;
    }

    /**
     * Each call wraps the module's shared preferences in a new TokenStorageImpl, the access token storage.
     */
    @Override
    public final Object get() {
        return (AuthTokenHolder) dagger.internal.Preconditions.checkNotNullFromProvides(new TokenStorageImpl(this.module.getSharedPreferencesProvider()));
    }
}

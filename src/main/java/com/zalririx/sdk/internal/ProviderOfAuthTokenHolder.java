package com.zalririx.sdk.internal;

public final class ProviderOfAuthTokenHolder implements Y7.f_2 {
    public final SdkServiceFactory owner;

    @Override
    public Object get() {
        SdkServiceFactory owner = this.owner;
        // Each call builds new storage from the owner's sharedPreferencesProvider, read at call
        // time.
        return Y7.e_2.c(new OidcTokenStorage(owner.sharedPreferencesProvider));
    }

    public ProviderOfAuthTokenHolder(SdkServiceFactory owner) {
        this.owner = owner;
    }
}

/*
 * Dagger provider that builds a new OidcTokenStorage from the owner's shared preferences provider
 * on each get and passes it through Dagger's non-null check.
 */
package com.zalririx.sdk.internal;

public final class ProviderOfAuthTokenHolder implements dagger.internal.Provider {
    public final SdkServiceFactory owner;

    @Override
    public Object get() {
        SdkServiceFactory owner = this.owner;
        return dagger.internal.Preconditions.checkNotNullFromProvides(new OidcTokenStorage(owner.getSharedPreferencesProvider()));
    }

    public ProviderOfAuthTokenHolder(SdkServiceFactory owner) {
        this.owner = owner;
    }
}

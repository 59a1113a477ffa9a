/*
 * Dagger provider that builds a new WarningsHolder on each get, so each call yields a separate
 * instance, checked non-null.
 */
package com.zalririx.sdk.internal;

public final class ProviderOfWarningsHolder implements dagger.internal.Provider {
    public final SdkServiceFactory owner;

    @Override
    public Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(new WarningsHolder());
    }

    public ProviderOfWarningsHolder(SdkServiceFactory owner) {
        this.owner = owner;
    }
}

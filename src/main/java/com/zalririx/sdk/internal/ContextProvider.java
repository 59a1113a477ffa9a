package com.zalririx.sdk.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

// Provides Context.
public final class ContextProvider implements Provider {
    public final SdkServiceFactory module;

    public ContextProvider(SdkServiceFactory module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Reads module.context on each get(). A null context throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.context);
    }
}

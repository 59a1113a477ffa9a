package com.zalririx.sdk.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

// Provides Context.
public final class ContextProvider implements Provider<android.content.Context> {
    public final SdkServiceFactory module;

    public ContextProvider(SdkServiceFactory module) {
        this.module = module;
    }

    @Override
    public final android.content.Context get() {
        // Reads the module's context on each get(). A null context throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }
}

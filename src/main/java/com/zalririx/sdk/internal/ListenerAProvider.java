package com.zalririx.sdk.internal;

public final class ListenerAProvider implements dagger.internal.Provider {

    public final SdkServiceFactory factory;

    public ListenerAProvider(SdkServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Builds a new BypassLog with false on every call.
        return dagger.internal.Preconditions.checkNotNullFromProvides(new BypassLog(false));
    }
}

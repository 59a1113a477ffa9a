package com.zalririx.sdk.internal;

public final class ServiceProvider implements dagger.internal.Provider<DispatcherProvider> {
    public final SessionModule composer;

    public ServiceProvider(SessionModule composingMap) {
        this.composer = composingMap;
    }

    @Override
    public final DispatcherProvider get() {
        // Each call creates a new DispatcherProviderImpl, checked by checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(new DispatcherProviderImpl());
    }
}

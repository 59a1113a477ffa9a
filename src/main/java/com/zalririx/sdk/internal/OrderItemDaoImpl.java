/*
 * Supplies DispatcherProvider instances for Dagger; DelegateProvider calls get on it and wraps
 * each result in a ResultCollector, receiving a fresh dispatcher provider every time.
 */
package com.zalririx.sdk.internal;

public final class OrderItemDaoImpl implements dagger.internal.Provider<DispatcherProvider> {
    public final Composer composer;

    public OrderItemDaoImpl(Composer composingMap) {
        this.composer = composingMap;
    }

    @Override
    public final DispatcherProvider get() {
        // Each call creates a new DispatcherProviderImpl, checked by checkNotNullFromProvides.
        return dagger.internal.Preconditions.checkNotNullFromProvides(new DispatcherProviderImpl());
    }
}

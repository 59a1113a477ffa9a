package com.zalririx.sdk.internal;

public final class OrderItemDaoImpl implements DependencyProviders.Provider {
    public final Composer composer;

    public OrderItemDaoImpl(Composer composingMap) {
        this.composer = composingMap;
    }

    @Override
    public final Object get() {
        // Each call creates a new DefaultAlarmAdapter, checked by requireProvided.
        return DependencyProviders.Checks.requireProvided(new DefaultAlarmAdapter());
    }
}

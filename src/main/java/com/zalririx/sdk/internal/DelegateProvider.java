package com.zalririx.sdk.internal;

public final class DelegateProvider implements dagger.internal.Provider {
    public final OrderItemDaoImpl alarmAdapterProvider;

    public DelegateProvider(OrderItemDaoImpl instrumentation) {
        this.alarmAdapterProvider = instrumentation;
    }

    @Override
    public final Object get() {
        // Each call asks the wrapped provider again and wraps its result in a new ResultCollector.
        return new ResultCollector((AlarmAdapter) alarmAdapterProvider.get());
    }
}

package com.zalririx.sdk.internal;

public final class MetricProvider implements dagger.internal.Provider {

    public final SdkServiceFactory factory;

    public final dagger.internal.Provider workProvider;

    public MetricProvider(
            SdkServiceFactory factory,
            dagger.internal.Provider workProvider
    ) {
        this.factory = factory;
        this.workProvider = workProvider;
    }

    @Override
    public final Object get() {
        // workProvider is queried again on every get() before provideMetric is called with its
        // value.
        androidx.work.S_2 work = (androidx.work.S_2) this.workProvider.get();
        return dagger.internal.Preconditions.checkNotNullFromProvides(SdkServiceFactory.provideMetric(work));
    }
}

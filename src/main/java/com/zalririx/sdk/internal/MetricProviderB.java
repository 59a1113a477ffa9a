package com.zalririx.sdk.internal;

public final class MetricProviderB implements dagger.internal.Provider {

    public final SdkServiceFactory factory;

    public final dagger.internal.Provider workProvider;

    public MetricProviderB(
            SdkServiceFactory factory,
            dagger.internal.Provider workProvider
    ) {
        this.factory = factory;
        this.workProvider = workProvider;
    }

    @Override
    public final Object get() {
        // workProvider is queried again on every get() before provideLocationOutdatedTimerTicker is called
        // with its value.
        androidx.work.WorkManager work = (androidx.work.WorkManager) this.workProvider.get();
        return dagger.internal.Preconditions.checkNotNullFromProvides(factory.provideLocationOutdatedTimerTicker(work));
    }
}

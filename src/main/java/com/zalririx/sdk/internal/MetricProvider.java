package com.zalririx.sdk.internal;

public final class MetricProvider implements Y7.f_2 {

    public final SdkServiceFactory factory;

    public final Y7.f_2 workProvider;

    public MetricProvider(
            SdkServiceFactory factory,
            Y7.f_2 workProvider
    ) {
        this.factory = factory;
        this.workProvider = workProvider;
    }

    @Override
    public final Object get() {
        // workProvider is queried again on every get() before provideMetric is called with its
        // value.
        androidx.work.S_2 work = (androidx.work.S_2) this.workProvider.get();
        return Y7.e_2.c(SdkServiceFactory.provideMetric(work));
    }
}

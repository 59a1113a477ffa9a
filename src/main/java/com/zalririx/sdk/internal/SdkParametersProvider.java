package com.zalririx.sdk.internal;

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

// Provides SDK parameters.
public final class SdkParametersProvider implements Provider<ZalririxSdkParameters> {
    public final SdkServiceFactory module;

    public SdkParametersProvider(SdkServiceFactory module) {
        this.module = module;
    }

    /**
     * Static form of get() for callers without an instance. Both throw NullPointerException if
     * module.getSdkParameters() is null.
     */
    public static ZalririxSdkParameters provide(SdkServiceFactory module) {
        return Preconditions.checkNotNullFromProvides(module.getSdkParameters());
    }

    @Override
    public final ZalririxSdkParameters get() {
        return Preconditions.checkNotNullFromProvides(module.getSdkParameters());
    }
}

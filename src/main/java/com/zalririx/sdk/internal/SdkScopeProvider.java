package com.zalririx.sdk.internal;

public final class SdkScopeProvider implements dagger.internal.Provider {

    public final SdkServiceFactory factory;

    public SdkScopeProvider(SdkServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Builds a new scope on every get(), passing SampleSdkScope to kotlinx.coroutines.CoroutineName; callers wanting one
        // shared scope must cache it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob$default(null, 1, null).plus(kotlinx.coroutines.Dispatchers.getDefault()).plus(new kotlinx.coroutines.CoroutineName("SampleSdkScope"))));
    }
}

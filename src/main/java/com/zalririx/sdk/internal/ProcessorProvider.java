/*
 * Dagger provider that builds the state change event listener: each get pulls five dependencies
 * from the held providers, casts them to their expected types and passes them, with the held
 * SdkServiceFactory, to provideStateChangeEventListener. Nothing is cached, so every call resolves
 * the providers again and calls the factory again.
 */
package com.zalririx.sdk.internal;

public final class ProcessorProvider implements dagger.internal.Provider {
    public final SdkServiceFactory factory;
    public final dagger.internal.Provider settingsProvider;
    public final dagger.internal.Provider settingsSourceProvider;
    public final dagger.internal.Provider processorProvider;
    public final dagger.internal.Provider markerProvider;
    public final dagger.internal.Provider listenerProvider;

    /**
     * Arguments map by position: the second to fifth supply the state flow, shared flow, coroutine
     * scope and TelemetryService, and the sixth the BypassLog, so a swap shows up only as a
     * ClassCastException when get runs.
     */
    public ProcessorProvider(SdkServiceFactory creator, dagger.internal.Provider instrumentation, dagger.internal.Provider accessToken, dagger.internal.Provider component, dagger.internal.Provider annotation, dagger.internal.Provider param) {
        this.factory = creator;
        this.settingsProvider = instrumentation;
        this.settingsSourceProvider = accessToken;
        this.processorProvider = component;
        this.markerProvider = annotation;
        this.listenerProvider = param;
    }

    @Override
    public final Object get() {
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = (kotlinx.coroutines.flow.MutableStateFlow) settingsProvider.get();
        kotlinx.coroutines.flow.MutableSharedFlow sideEffectsFlow = (kotlinx.coroutines.flow.MutableSharedFlow) settingsSourceProvider.get();
        kotlinx.coroutines.CoroutineScope sdkScope = (kotlinx.coroutines.CoroutineScope) processorProvider.get();
        TelemetryService telemetryService = (TelemetryService) markerProvider.get();
        BypassLog bypassLog = (BypassLog) listenerProvider.get();
        // The created listener passes through checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                factory.provideStateChangeEventListener(stateFlow, sideEffectsFlow, sdkScope, telemetryService, bypassLog));
    }
}

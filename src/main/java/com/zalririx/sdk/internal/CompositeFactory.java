package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.authentication.UnauthorizedContext;
import com.zalririx.sdk.api.utils.LocationPermissionChecker;

/**
 * Each call to get() builds a new JourneyTrackingImpl from twenty-eight injected providers. The
 * providers sit in public final fields and are never replaced after construction.
 */
public final class CompositeFactory implements dagger.internal.Provider {

    public final dagger.internal.Provider trackerListenerProvider;

    public final dagger.internal.Provider markerSeProvider;

    public final dagger.internal.Provider positionMonitorProvider;

    public final dagger.internal.Provider markerX2Provider;

    public final dagger.internal.Provider lifeCycleMonitorProvider;

    public final BridgeProvider bridgeProvider;

    public final dagger.internal.Provider serverClockProvider;

    public final dagger.internal.Provider powerSourceBaseProvider;

    public final dagger.internal.Provider domainListenerProvider;

    public final dagger.internal.Provider powerSourceExtProvider;

    public final dagger.internal.Provider locationPermissionCheckerProvider;

    public final dagger.internal.Provider locationProviderResolverProvider;

    public final dagger.internal.Provider warningsHolderProvider;

    public final dagger.internal.Provider trackerActiveMonitorProvider;

    public final dagger.internal.Provider trackerDataOwnerProvider;

    public final dagger.internal.Provider marker6Provider;

    public final dagger.internal.Provider scopeProvider;

    public final dagger.internal.Provider metricProvider;

    public final dagger.internal.Provider unauthorizedContextProvider;

    public final dagger.internal.Provider markerProvider;

    public final ServiceProvider serviceProvider;

    public final dagger.internal.Provider functionProvider;

    public final dagger.internal.Provider mutableFlowProvider;

    public final dagger.internal.Provider flowProvider;

    public final dagger.internal.Provider listenerAProvider;

    public final dagger.internal.Provider handler2Provider;

    public final dagger.internal.Provider journeyStateHolderProvider;

    public final dagger.internal.Provider stationLookupStateProvider;

    /**
     * Parameter order matters. Each argument is stored under the field of the same name, and get()
     * passes those fields to JourneyTrackingImpl in this same order. To add, remove or reorder a
     * dependency, change the parameter list, the assignments and the call in get() together. No
     * argument is checked for null here; a null provider fails only when get() uses it.
     */
    public CompositeFactory(
            dagger.internal.Provider trackerListenerProvider,
            dagger.internal.Provider markerSeProvider,
            dagger.internal.Provider positionMonitorProvider,
            dagger.internal.Provider markerX2Provider,
            dagger.internal.Provider lifeCycleMonitorProvider,
            BridgeProvider bridgeProvider,
            dagger.internal.Provider serverClockProvider,
            dagger.internal.Provider powerSourceBaseProvider,
            dagger.internal.Provider domainListenerProvider,
            dagger.internal.Provider powerSourceExtProvider,
            dagger.internal.Provider locationPermissionCheckerProvider,
            dagger.internal.Provider locationProviderResolverProvider,
            dagger.internal.Provider warningsHolderProvider,
            dagger.internal.Provider trackerActiveMonitorProvider,
            dagger.internal.Provider trackerDataOwnerProvider,
            dagger.internal.Provider marker6Provider,
            dagger.internal.Provider scopeProvider,
            dagger.internal.Provider metricProvider,
            dagger.internal.Provider unauthorizedContextProvider,
            dagger.internal.Provider markerProvider,
            ServiceProvider serviceProvider,
            dagger.internal.Provider functionProvider,
            dagger.internal.Provider mutableFlowProvider,
            dagger.internal.Provider flowProvider,
            dagger.internal.Provider listenerAProvider,
            dagger.internal.Provider handler2Provider,
            dagger.internal.Provider journeyStateHolderProvider,
            dagger.internal.Provider stationLookupStateProvider
    ) {
        this.trackerListenerProvider = trackerListenerProvider;
        this.markerSeProvider = markerSeProvider;
        this.positionMonitorProvider = positionMonitorProvider;
        this.markerX2Provider = markerX2Provider;
        this.lifeCycleMonitorProvider = lifeCycleMonitorProvider;
        this.bridgeProvider = bridgeProvider;
        this.serverClockProvider = serverClockProvider;
        this.powerSourceBaseProvider = powerSourceBaseProvider;
        this.domainListenerProvider = domainListenerProvider;
        this.powerSourceExtProvider = powerSourceExtProvider;
        this.locationPermissionCheckerProvider = locationPermissionCheckerProvider;
        this.locationProviderResolverProvider = locationProviderResolverProvider;
        this.warningsHolderProvider = warningsHolderProvider;
        this.trackerActiveMonitorProvider = trackerActiveMonitorProvider;
        this.trackerDataOwnerProvider = trackerDataOwnerProvider;
        this.marker6Provider = marker6Provider;
        this.scopeProvider = scopeProvider;
        this.metricProvider = metricProvider;
        this.unauthorizedContextProvider = unauthorizedContextProvider;
        this.markerProvider = markerProvider;
        this.serviceProvider = serviceProvider;
        this.functionProvider = functionProvider;
        this.mutableFlowProvider = mutableFlowProvider;
        this.flowProvider = flowProvider;
        this.listenerAProvider = listenerAProvider;
        this.handler2Provider = handler2Provider;
        this.journeyStateHolderProvider = journeyStateHolderProvider;
        this.stationLookupStateProvider = stationLookupStateProvider;
    }

    /**
     * Every call asks each provider for a value again, so each provider decides whether a
     * dependency is shared or fresh. Providers are queried left to right in argument order, so any
     * side effect of one provider's get() happens before the next.
     */
    @Override
    public final Object get() {
        // Each cast must match the JourneyTrackingImpl parameter type; a provider that returns
        // another type throws ClassCastException here. The value from bridgeProvider is cast to
        // CompatibilityChecker and the one from serviceProvider to DispatcherProvider.
        return new JourneyTrackingImpl(
                (TrackerImpl) this.trackerListenerProvider.get(),
                (StationProvider) this.markerSeProvider.get(),
                (PositionMonitor) this.positionMonitorProvider.get(),
                (ConnectivityMonitor) this.markerX2Provider.get(),
                (LifeCycleMonitor) this.lifeCycleMonitorProvider.get(),
                (CompatibilityChecker) this.bridgeProvider.get(),
                (ServerClock) this.serverClockProvider.get(),
                (PowerSourceBase) this.powerSourceBaseProvider.get(),
                (DomainListener) this.domainListenerProvider.get(),
                (TrackingIdleReasonTracker) this.powerSourceExtProvider.get(),
                (LocationPermissionChecker) this.locationPermissionCheckerProvider.get(),
                (LocationProviderResolver) this.locationProviderResolverProvider.get(),
                (WarningsHolder) this.warningsHolderProvider.get(),
                (TrackerActiveMonitor) this.trackerActiveMonitorProvider.get(),
                (TrackersManager) this.trackerDataOwnerProvider.get(),
                (FlushingScheduler) this.marker6Provider.get(),
                (kotlinx.coroutines.CoroutineScope) this.scopeProvider.get(),
                (Ticker) this.metricProvider.get(),
                (UnauthorizedContext) this.unauthorizedContextProvider.get(),
                (TelemetryService) this.markerProvider.get(),
                (DispatcherProvider) this.serviceProvider.get(),
                (kotlin.jvm.functions.Function1) this.functionProvider.get(),
                (kotlinx.coroutines.flow.MutableStateFlow) this.mutableFlowProvider.get(),
                (kotlinx.coroutines.flow.MutableSharedFlow) this.flowProvider.get(),
                (BypassLog) this.listenerAProvider.get(),
                (UuidSource) this.handler2Provider.get(),
                (JourneyStateHolder) this.journeyStateHolderProvider.get(),
                (StationLookupState) this.stationLookupStateProvider.get()
        );
    }
}

package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.services.authentication.UnauthorizedContext;
import com.zalririx.sdk.api.utils.LocationPermissionChecker;

/**
 * Each call to get() builds a new JourneyTrackingImpl from twenty-eight injected providers. The
 * providers sit in public final fields and are never replaced after construction.
 */
public final class CompositeFactory implements Y7.f_2 {

    public final Y7.f_2 trackerListenerProvider;

    public final Y7.f_2 markerSeProvider;

    public final Y7.f_2 positionMonitorProvider;

    public final Y7.f_2 markerX2Provider;

    public final Y7.f_2 lifeCycleMonitorProvider;

    public final BridgeProvider bridgeProvider;

    public final Y7.f_2 serverClockProvider;

    public final Y7.f_2 powerSourceBaseProvider;

    public final Y7.f_2 domainListenerProvider;

    public final Y7.f_2 powerSourceExtProvider;

    public final Y7.f_2 locationPermissionCheckerProvider;

    public final Y7.f_2 locationProviderResolverProvider;

    public final Y7.f_2 warningsHolderProvider;

    public final Y7.f_2 trackerActiveMonitorProvider;

    public final Y7.f_2 trackerDataOwnerProvider;

    public final Y7.f_2 marker6Provider;

    public final Y7.f_2 scopeProvider;

    public final Y7.f_2 metricProvider;

    public final Y7.f_2 unauthorizedContextProvider;

    public final Y7.f_2 markerProvider;

    public final ServiceProvider serviceProvider;

    public final Y7.f_2 functionProvider;

    public final Y7.f_2 mutableFlowProvider;

    public final Y7.f_2 flowProvider;

    public final Y7.f_2 listenerAProvider;

    public final Y7.f_2 handler2Provider;

    public final Y7.f_2 journeyStateHolderProvider;

    public final Y7.f_2 stationLookupStateProvider;

    /**
     * Parameter order matters. Each argument is stored under the field of the same name, and get()
     * passes those fields to JourneyTrackingImpl in this same order. To add, remove or reorder a
     * dependency, change the parameter list, the assignments and the call in get() together. No
     * argument is checked for null here; a null provider fails only when get() uses it.
     */
    public CompositeFactory(
            Y7.f_2 trackerListenerProvider,
            Y7.f_2 markerSeProvider,
            Y7.f_2 positionMonitorProvider,
            Y7.f_2 markerX2Provider,
            Y7.f_2 lifeCycleMonitorProvider,
            BridgeProvider bridgeProvider,
            Y7.f_2 serverClockProvider,
            Y7.f_2 powerSourceBaseProvider,
            Y7.f_2 domainListenerProvider,
            Y7.f_2 powerSourceExtProvider,
            Y7.f_2 locationPermissionCheckerProvider,
            Y7.f_2 locationProviderResolverProvider,
            Y7.f_2 warningsHolderProvider,
            Y7.f_2 trackerActiveMonitorProvider,
            Y7.f_2 trackerDataOwnerProvider,
            Y7.f_2 marker6Provider,
            Y7.f_2 scopeProvider,
            Y7.f_2 metricProvider,
            Y7.f_2 unauthorizedContextProvider,
            Y7.f_2 markerProvider,
            ServiceProvider serviceProvider,
            Y7.f_2 functionProvider,
            Y7.f_2 mutableFlowProvider,
            Y7.f_2 flowProvider,
            Y7.f_2 listenerAProvider,
            Y7.f_2 handler2Provider,
            Y7.f_2 journeyStateHolderProvider,
            Y7.f_2 stationLookupStateProvider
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
        // Marker7 and the one from serviceProvider to DispatcherProvider.
        return new JourneyTrackingImpl(
                (TrackerListener) this.trackerListenerProvider.get(),
                (MarkerSe) this.markerSeProvider.get(),
                (PositionMonitor) this.positionMonitorProvider.get(),
                (MarkerX2) this.markerX2Provider.get(),
                (LifeCycleMonitor) this.lifeCycleMonitorProvider.get(),
                (Marker7) this.bridgeProvider.get(),
                (ServerClock) this.serverClockProvider.get(),
                (PowerSourceBase) this.powerSourceBaseProvider.get(),
                (DomainListener) this.domainListenerProvider.get(),
                (PowerSourceExt) this.powerSourceExtProvider.get(),
                (LocationPermissionChecker) this.locationPermissionCheckerProvider.get(),
                (LocationProviderResolver) this.locationProviderResolverProvider.get(),
                (WarningsHolder) this.warningsHolderProvider.get(),
                (TrackerActiveMonitor) this.trackerActiveMonitorProvider.get(),
                (TrackerDataOwner) this.trackerDataOwnerProvider.get(),
                (Marker6) this.marker6Provider.get(),
                (R9.P_2) this.scopeProvider.get(),
                (Metric) this.metricProvider.get(),
                (UnauthorizedContext) this.unauthorizedContextProvider.get(),
                (Marker) this.markerProvider.get(),
                (DispatcherProvider) this.serviceProvider.get(),
                (p8.l_2) this.functionProvider.get(),
                (U9.A_2) this.mutableFlowProvider.get(),
                (U9.z_2) this.flowProvider.get(),
                (L2.a_2) this.listenerAProvider.get(),
                (Handler2) this.handler2Provider.get(),
                (JourneyStateHolder) this.journeyStateHolderProvider.get(),
                (StationLookupState) this.stationLookupStateProvider.get()
        );
    }
}

package com.zalririx.sdk.internal;

public final class ProcessorProvider implements DependencyProviders.Provider {
    public final SdkServiceFactory factory;
    public final DependencyProviders.Provider settingsProvider;
    public final DependencyProviders.Provider settingsSourceProvider;
    public final DependencyProviders.Provider processorProvider;
    public final DependencyProviders.Provider markerProvider;
    public final DependencyProviders.Provider listenerProvider;

    /**
     * All five dependencies share the Provider type, so swapped arguments still compile. The order
     * is settings, settings source, processor, marker, listener.
     */
    public ProcessorProvider(SdkServiceFactory creator, DependencyProviders.Provider instrumentation, DependencyProviders.Provider accessToken, DependencyProviders.Provider component, DependencyProviders.Provider annotation, DependencyProviders.Provider param) {
        this.factory = creator;
        this.settingsProvider = instrumentation;
        this.settingsSourceProvider = accessToken;
        this.processorProvider = component;
        this.markerProvider = annotation;
        this.listenerProvider = param;
    }

    @Override
    public final Object get() {
        // Every get call fetches each dependency again, in that order. A provider returning the
        // wrong type fails here with ClassCastException.
        SettingsHolder.Settings settings = (SettingsHolder.Settings) settingsProvider.get();
        SettingsHolder.SettingsSource settingsSource = (SettingsHolder.SettingsSource) settingsSourceProvider.get();
        ProcessorHolder.Processor processor = (ProcessorHolder.Processor) processorProvider.get();
        Marker marker = (Marker) markerProvider.get();
        ListenerHolder.Listener listener = (ListenerHolder.Listener) listenerProvider.get();
        // The created listener passes through requireProvided before it is returned.
        return DependencyProviders.Checks.requireProvided(
                SdkServiceFactory.createStateChangeListener(settings, settingsSource, processor, marker, listener));
    }
}

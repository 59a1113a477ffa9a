/*
 * Dagger provider that, on each get call, fetches a TrackersManager, a ServerClock and a Lookup
 * from its three source providers and passes them to SdkModule.createJourneyTracker, returning the
 * resulting TrackerImpl.
 */
package com.zalririx.sdk.internal;

public final class OgSupplier implements dagger.internal.Provider {
    public final SdkModule module;
    public final dagger.internal.Provider ownerSource;
    public final dagger.internal.Provider defaultsSource;
    public final dagger.internal.Provider lookupSource;

    public OgSupplier(SdkModule module, dagger.internal.Provider ownerSource, dagger.internal.Provider defaultsSource, dagger.internal.Provider lookupSource) {
        this.module = module;
        this.ownerSource = ownerSource;
        this.defaultsSource = defaultsSource;
        this.lookupSource = lookupSource;
    }

    @Override
    public final Object get() {
        TrackersManager owner = (TrackersManager) this.ownerSource.get();
        ServerClock defaults = (ServerClock) this.defaultsSource.get();
        Lookup lookup = (Lookup) this.lookupSource.get();
        // Each cast throws ClassCastException if a source yields another type, and
        // checkNotNullFromProvides throws NullPointerException if the factory returns null.
        return (TrackerImpl) dagger.internal.Preconditions.checkNotNullFromProvides(SdkModule.createJourneyTracker(owner, defaults, lookup));
    }
}

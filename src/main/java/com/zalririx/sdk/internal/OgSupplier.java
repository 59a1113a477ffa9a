package com.zalririx.sdk.internal;

public final class OgSupplier implements Y7.f_2 {
    public final SdkModule module;
    public final Y7.f_2 ownerSource;
    public final Y7.f_2 defaultsSource;
    public final Y7.f_2 lookupSource;

    public OgSupplier(SdkModule module, Y7.f_2 ownerSource, Y7.f_2 defaultsSource, Y7.f_2 lookupSource) {
        this.module = module;
        this.ownerSource = ownerSource;
        this.defaultsSource = defaultsSource;
        this.lookupSource = lookupSource;
    }

    @Override
    public final Object get() {
        TrackerDataOwner owner = (TrackerDataOwner) this.ownerSource.get();
        Defaults defaults = (Defaults) this.defaultsSource.get();
        Lookup lookup = (Lookup) this.lookupSource.get();
        return (TrackerImpl) Y7.e_2.c(SdkModule.createJourneyTracker(owner, defaults, lookup));
    }
}

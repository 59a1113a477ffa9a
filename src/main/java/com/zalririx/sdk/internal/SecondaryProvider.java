package com.zalririx.sdk.internal;

public final class SecondaryProvider implements dagger.internal.Provider {
    public final SdkServiceFactory factory;

    public SecondaryProvider(SdkServiceFactory creator) {
        this.factory = creator;
    }

    @Override
    public final Object get() {
        // Each call builds a new ReceiverHolderHolder and passes it through requireProvided.
        return dagger.internal.Preconditions.checkNotNullFromProvides(new ReceiverHolderHolder());
    }
}

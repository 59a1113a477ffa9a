/*
 * Dagger provider that returns a new JourneyStateHolder on each get(); get() never reads the
 * stored module.
 */
package com.zalririx.sdk.internal;

public final class JourneyStateHolderProvider implements dagger.internal.Provider {

    public final SdkModule module;

    public JourneyStateHolderProvider(SdkModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(new JourneyStateHolder());
    }
}

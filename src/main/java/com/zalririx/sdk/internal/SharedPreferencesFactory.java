package com.zalririx.sdk.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

// Provides SharedPreferences.
public final class SharedPreferencesFactory implements Provider {
    public final SdkServiceFactory module;

    public SharedPreferencesFactory(SdkServiceFactory module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException unless the holder is a PreferencesHolder, and
        // NullPointerException if its preferences are null.
        return Preconditions.checkNotNullFromProvides(((PreferencesHolder) module.preferencesHolder).sharedPreferences);
    }
}

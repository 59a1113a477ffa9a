/*
 * A provider whose get reads the SharedPreferences from the module's SharedPreferencesProvider on
 * every call, so it hands on whatever instance that provider keeps.
 */
package com.zalririx.sdk.internal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

// Provides SharedPreferences.
public final class SharedPreferencesFactory implements Provider<android.content.SharedPreferences> {
    /**
     * Set once by the constructor and only read afterwards.
     */
    public final SdkServiceFactory module;

    public SharedPreferencesFactory(SdkServiceFactory module) {
        this.module = module;
    }

    @Override
    public final android.content.SharedPreferences get() {
        // NullPointerException if the provider's preferences are null.
        return Preconditions.checkNotNullFromProvides(module.getSharedPreferencesProvider().getSharedPreferences());
    }
}

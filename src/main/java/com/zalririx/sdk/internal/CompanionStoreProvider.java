/*
 * Dagger provider that builds a new CompanionStore on every get().
 */
package com.zalririx.sdk.internal;

public final class CompanionStoreProvider implements dagger.internal.Provider {

    @Override
    public final Object get() {
        return new CompanionStore();
    }
}

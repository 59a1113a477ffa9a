/*
 * Dagger provider whose get() returns the single CompanionMapper.INSTANCE on every call.
 */
package com.zalririx.sdk.internal;

public final class CompanionMapperProvider implements dagger.internal.Provider {

    @Override
    public final Object get() {
        return CompanionMapper.INSTANCE;
    }
}

package com.zalririx.sdk.internal;

public final class CompanionStoreProvider implements Y7.f_2 {

    @Override
    public final Object get() {
        // A new CompanionStore is created on every call; nothing is cached.
        return new CompanionStore();
    }
}

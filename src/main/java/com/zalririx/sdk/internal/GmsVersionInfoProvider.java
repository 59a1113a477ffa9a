/*
 * Dagger provider that builds a new GmsVersionInfo on each get(), using a ResultCollector and an
 * Android Context fetched fresh from their providers at that moment.
 */
package com.zalririx.sdk.internal;

import android.content.Context;

public final class GmsVersionInfoProvider implements dagger.internal.Provider {

    public final DelegateProvider delegateProvider;

    public final ContextProvider contextProvider;

    public GmsVersionInfoProvider(DelegateProvider delegateProvider, ContextProvider contextProvider) {
        this.delegateProvider = delegateProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // A provider yielding another type throws ClassCastException here, before anything is
        // built.
        ResultCollector collector = (ResultCollector) delegateProvider.get();
        Context context = (Context) contextProvider.get();
        return new GmsVersionInfo(collector, context);
    }
}

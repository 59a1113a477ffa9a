package com.zalririx.sdk.internal;

public final class ListenerAProvider implements Y7.f_2 {

    public final SdkServiceFactory factory;

    public ListenerAProvider(SdkServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Builds a new L2.a_2 with false on every call.
        return Y7.e_2.c(new L2.a_2(false));
    }
}

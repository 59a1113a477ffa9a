package com.zalririx.sdk.internal;

public final class MappingCollector implements U9.g_2 {

    public final U9.g_2 source;

    public MappingCollector(U9.g_2 source) {
        super();
        this.source = source;
    }

    @Override
    public final Object collect(
            U9.h_2 collector,
            g8.e_2 continuation
    ) {
        // Wraps the downstream collector in a PositiveCountCollector; the h8.b_2.f() marker passes
        // through, and anything else becomes a8.N_2.a.
        Object result = this.source.collect(new PositiveCountCollector(collector), continuation);
        return (result == h8.b_2.f() ? result : a8.N_2.a);
    }
}

package com.zalririx.sdk.internal;

public final class ForwardingFlow implements U9.g_2 {
    public final U9.g_2 upstream;

    public ForwardingFlow(U9.g_2 upstream) {
        this.upstream = upstream;
    }

    public final Object collect(U9.h_2 collector, g8.e_2 continuation) {
        // Each upstream value reaches the caller's collector through ForwardingCollector.
        Object result = this.upstream.collect(new ForwardingCollector(collector), continuation);
        // Propagate suspension to the caller.
        if (result == h8.b_2.f()) {
            return result;
        }
        // A non-suspended upstream result is discarded, so callers always get a8.N_2.a.
        return a8.N_2.a;
    }
}

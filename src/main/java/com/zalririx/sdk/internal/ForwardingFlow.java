package com.zalririx.sdk.internal;

public final class ForwardingFlow implements kotlinx.coroutines.flow.Flow {
    public final kotlinx.coroutines.flow.Flow upstream;

    public ForwardingFlow(kotlinx.coroutines.flow.Flow upstream) {
        this.upstream = upstream;
    }

    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // Each upstream value reaches the caller's collector through ForwardingCollector.
        Object result = this.upstream.collect(new ForwardingCollector(collector), continuation);
        // Propagate suspension to the caller.
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        // A non-suspended upstream result is discarded, so callers always get kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}

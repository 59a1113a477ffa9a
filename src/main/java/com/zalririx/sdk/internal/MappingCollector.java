package com.zalririx.sdk.internal;

public final class MappingCollector implements kotlinx.coroutines.flow.Flow {

    public final kotlinx.coroutines.flow.Flow source;

    public MappingCollector(kotlinx.coroutines.flow.Flow source) {
        super();
        this.source = source;
    }

    @Override
    public final Object collect(
            kotlinx.coroutines.flow.FlowCollector collector,
            kotlin.coroutines.Continuation continuation
    ) {
        // Wraps the downstream collector in a PositiveCountCollector; the kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() marker passes
        // through, and anything else becomes kotlin.Unit.INSTANCE.
        Object result = this.source.collect(new PositiveCountCollector(collector), continuation);
        return (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE);
    }
}

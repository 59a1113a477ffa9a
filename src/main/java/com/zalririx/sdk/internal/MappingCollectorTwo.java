/*
 * Flow wrapper whose collect runs the source flow into a TrueOnlyCollector that wraps the
 * downstream collector.
 */
package com.zalririx.sdk.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingCollectorTwo implements Flow {
    public final Flow source;

    public MappingCollectorTwo(Flow flow) {
        this.source = flow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.source.collect(new TrueOnlyCollector(flowCollector), continuation);
        // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend; a collect that has
        // finished reports Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}

/*
 * Flow that, when collected, collects the wrapped text flow into a BeaconScanCollector2 built
 * around the caller's collector.
 */
package com.zalririx.sdk.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BasicText implements Flow {
    public final Flow text;

    public BasicText(Flow flow) {
        this.text = flow;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.text.collect(new BeaconScanCollector2(flowCollector), continuation);
        // The suspension marker is passed up so the caller's coroutine suspends; otherwise
        // collection has finished and Unit is returned.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}

/*
 * A Flow that collects its source through a MotionDataEmitter, built from the downstream collector
 * and the SensorDataFeatureProcessor, so source values go to that emitter rather than straight to
 * the collector. collect returns the coroutine suspend marker unchanged and otherwise returns
 * Unit, as Kotlin's suspend-call convention requires.
 */
package com.zalririx.sdk.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final Flow source;
    public final SensorDataFeatureProcessor transform;

    public TransformingFlow(Flow source, SensorDataFeatureProcessor transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = source.collect(new MotionDataEmitter(collector, transform), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}

/*
 * Flow collector that turns every emitted tick into a TimerTickEvent for the service's state
 * machine after logging it. The emitted value itself is ignored, and emit returns Unit without
 * suspending, so upstream continues at once.
 */
package com.zalririx.sdk.internal;

public final class BeOutTickerCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final BeOutServiceImpl service;

    public BeOutTickerCollector(BeOutServiceImpl service) {
        super();
        this.service = service;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        SdkLog.debug("BeOutService", "got ticker");
        this.service.getStateMachine().handleEvent(TimerTickEvent.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}

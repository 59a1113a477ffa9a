package com.zalririx.sdk.internal;

public final class BeOutTickerCollector implements U9.h_2 {

    public final BeOutServiceImpl service;

    public BeOutTickerCollector(BeOutServiceImpl service) {
        super();
        this.service = service;
    }

    @Override
    public final Object emit(Object value, g8.e_2 continuation) {
        SdkLog.debug("BeOutService", "got ticker");
        this.service.stateMachine.dispatch(TimerTickEvent.INSTANCE);
        return a8.N_2.a;
    }
}

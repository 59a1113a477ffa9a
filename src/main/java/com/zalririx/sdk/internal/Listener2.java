package com.zalririx.sdk.internal;

/**
 * Contract for start, addSink, emit and getType, which IdleStateMonitor and LifeCycleMonitor
 * extend.
 */
public interface Listener2 {

    public void start();

    public void addSink(ValueSink sink);

    public void emit(Object value);

    public ActivityType getType();

}

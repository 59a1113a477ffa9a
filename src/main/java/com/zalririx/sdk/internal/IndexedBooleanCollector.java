/*
 * Collects Boolean values. Only the first value triggers notifyProximity, and every value then
 * triggers startMonitors when true or stopMonitors when false. For example, true then false gives
 * notify, start, stop. index counts values received and is never reset.
 */
package com.zalririx.sdk.internal;

public final class IndexedBooleanCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final NotifyStateFunction notifyProximity;

    public final StartMonitorsFunction startMonitors;

    public final StopMonitorsAction stopMonitors;

    public int index;

    public IndexedBooleanCollector(
            NotifyStateFunction notifyProximity,
            StartMonitorsFunction startMonitors,
            StopMonitorsAction stopMonitors
    ) {
        super();
        this.notifyProximity = notifyProximity;
        this.startMonitors = startMonitors;
        this.stopMonitors = stopMonitors;
    }

    @Override
    public final Object emit(
            Object value,
            kotlin.coroutines.Continuation continuation
    ) {
        // The old index is used, so the first emit sees 0; after Integer.MAX_VALUE emits the
        // counter wraps negative and the next emit throws.
        int currentIndex = this.index;
        this.index = currentIndex + 1;
        if (currentIndex < 0) {
            throw new ArithmeticException("Index overflow has happened");
        }
        // A null or non-Boolean value throws here, before any callback runs.
        boolean register = ((Boolean) value).booleanValue();

        if (currentIndex == 0) {
            this.notifyProximity.invoke();
        }

        if (register) {
            this.startMonitors.invoke();
        } else {
            this.stopMonitors.invoke();
        }

        return kotlin.Unit.INSTANCE;
    }
}

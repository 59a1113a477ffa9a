/*
 * Builds SDK objects from the dependencies passed to each method. No method keeps state, so each
 * call builds fresh objects; the exception is the position-monitor method, which returns its
 * argument unchanged.
 */
package com.zalririx.sdk.internal;

public final class SdkModule {

    public TestContextProvider provideTestContextProvider(ServerClock serverClock, android.content.SharedPreferences sharedPreferences, android.content.Context context) {
        return new TestContextProvider(serverClock, sharedPreferences, context);
    }

    /** The position monitor is handed out under its interface. */
    public PositionMonitor provideTrackerRepository(PositionMonitor positionMonitor) {
        return positionMonitor;
    }

    /**
     * Each call requests a new ActivityRecognition client from Google Play services and makes a
     * new ActivityPermissionChecker, both bound to the given context.
     */
    public DomainCallback provideDomainCallback(android.content.Context context, ServerClock serverClock) {
        return new ActivityUpdatesReceiver(context, com.google.android.gms.location.ActivityRecognition.getClient(context), serverClock,
                new com.zalririx.sdk.api.utils.ActivityPermissionChecker(context));
    }

    public static TrackerImpl createJourneyTracker(TrackersManager trackersManager, ServerClock serverClock, Lookup trackingMonitors) {
        return new TrackerImpl(trackersManager, serverClock);
    }

    /** Flush results are offered to the flow without waiting; one that does not fit is dropped. */
    public static kotlin.jvm.functions.Function1<FlushResult, kotlin.Unit> createFlushResultsListener(kotlinx.coroutines.flow.MutableSharedFlow<FlushResult> flushResults) {
        // tryEmit never suspends, so this lambda can run from plain non-suspending code; its
        // boolean result is discarded.
        return flushResult -> {
            flushResults.tryEmit(flushResult);
            return kotlin.Unit.INSTANCE;
        };
    }
}

package com.zalririx.sdk.internal

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl

// Forwards the outcome of binding the tracking service to the tracker's state machine.
class TrackerServiceConnection(private val tracker: TrackersManager) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        SdkLog.debug("zh", "TrackerServiceConnection onServiceConnected()")
        // Any other binder type throws ClassCastException here.
        val trackingBinder = service as TrackingBinder
        // May be null if the binder doesn't carry a service
        val boundService: TrackingServiceImpl? = trackingBinder.service
        if (boundService != null) {
            tracker.trackerStateMachine.send(ServiceConnectedEvent(boundService))
        } else {
            tracker.trackerStateMachine.send(ServiceConnectionFailedEvent)
        }
    }

    override fun onServiceDisconnected(className: ComponentName) {
        // This is only logged, and no event is dispatched for a lost connection.
        SdkLog.e("zh", "TrackerServiceConnection onServiceDisconnected")
    }
}

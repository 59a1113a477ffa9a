/*
 * Maps GNSS engine start and stop events to position provider statuses for the listener of the
 * given GnssStatusMonitor: a start reports ENABLED, and a stop checks the location providers to
 * choose the status.
 */
package com.zalririx.sdk.internal

import android.location.GnssStatus
import android.location.LocationManager

import com.zalririx.sdk.internal.domains.PositionProviderStatus

internal class GnssStatusCallback(val statusSink: GnssStatusMonitor,val locationManager: LocationManager) :
        GnssStatus.Callback() {
        override fun onStarted() {
            statusSink.listener.status(PositionProviderStatus.ENABLED)
        }

        override fun onStopped() {
            // Both flags stay false when isProviderEnabled throws, so a failing check counts as a
            // disabled provider; the stack trace is printed only when SdkLog is enabled.
            var gpsEnabled = false
            var netEnabled = false
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
                if (SdkLog.enabled) {
                    ex.printStackTrace()
                }
            }
            try {
                netEnabled =
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
                if (SdkLog.enabled) {
                    ex.printStackTrace()
                }
            }
            // RESOLUTION_REQUIRED is reported only when GPS and network are both off; if either is
            // enabled, the status is DISABLED.
            if (!gpsEnabled && !netEnabled) {
                statusSink.listener.status(PositionProviderStatus.RESOLUTION_REQUIRED)
            } else {
                statusSink.listener.status(PositionProviderStatus.DISABLED)
            }
        }
    }

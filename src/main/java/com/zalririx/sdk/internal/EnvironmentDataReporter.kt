/*
 * Builds a JSON snapshot of the device environment for one tracker and stores it through the
 * owning TrackersManager. The snapshot holds the deviceInfo version name and code, every collected
 * fingerprint keyed by name, the battery-optimization state when a POWER monitor exists, and
 * whether activity permission is granted. The code requires trackingMonitors to be a
 * MonitorRegistry and serverClock to be a ServerTimeClock. A failing cast on either throws before
 * any event is saved.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.utils.ActivityPermissionChecker
import com.zalririx.sdk.internal.domains.DataEvent
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class EnvironmentDataReporter(private val owner: TrackersManager, private val trackerId: TrackerId) {

    /**
     * Saves two events for the tracker, in order: an "environment" snapshot, then an
     * idle-analytics "environment"/"start" event. Both saves require eventsSqliteAdapter to be an
     * EventsRepository.
     */
    suspend fun report() {
        // deviceInfo is read once, so the version fields and fingerprints come from the same
        // object.
        val playServiceInfo = owner.deviceInfo

        val fingerprints = playServiceInfo.fingerprintProvider.collectAll()

        val envMap = buildJsonObject {
            put("playServicesVersionName", playServiceInfo.versionName)
            put("playServicesVersionCode", playServiceInfo.versionCode)

            val fingerprintsObject = buildJsonObject {
                // Fingerprints sharing a name overwrite each other in the JSON object, and the
                // last one collected wins.
                fingerprints.forEach {
                    put(it.name, it.value)
                }
            }
            put("fingerprints", fingerprintsObject)

            // check if the power manager interface is available and is active
            (owner.trackingMonitors as MonitorRegistry)
                .getMonitor(ActivityType.POWER, PowerSourceBase::class.java)?.let { powerMonitor ->
                    put("ignoringBatteryOptimizations", powerMonitor.isActive())
                }

            // This key is always present, unlike ignoringBatteryOptimizations, which is left out
            // entirely when no POWER monitor is found.
            put("activityPermission", ActivityPermissionChecker(owner.context).hasActivityPermission())
        }

        (owner.eventsSqliteAdapter as EventsRepository).saveEvent(
            trackerId,
            DataEvent(
                subtype = "environment",
                data = envMap,
                eventSource = TrackingEventSource.APP,
                eventTime = (owner.serverClock as ServerTimeClock).currentTime()
            )
        )

        (owner.eventsSqliteAdapter as EventsRepository).saveEvent(
            trackerId,
            owner.idleAnalyticsDataEventCreator.createIdleEvent(
                observerType = "environment",
                action = "start"
            )
        )
    }
}

/*
 * Plays back positions from a GeoJSON asset in place of real positioning. The asset name comes
 * from shared preferences. startPositioning decodes the asset into a feature collection and starts
 * a single-thread scheduler that hands the listener one position at a time, each stamped with
 * server time. updatePosition wraps this and always ends with shutdown, which stops the scheduler
 * kept in the one shared field.
 */
package com.zalririx.sdk.internal

import android.content.SharedPreferences
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.internal.domains.Coordinates
import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.LocationProvider
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import okio.buffer
import okio.source
import java.nio.charset.Charset
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class FakePositionProvider(private val serverClock: ServerClock, private val featureCollectionFactory: AppContextHolder,private val sharedPreferences: SharedPreferences) : PositionProvider {

    /**
     * Executor running the playback; null before scheduling and after shutdown.
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * Always true, as is hasRequiredAccuracy; setListener, setOnEvent, start, stop and the status
     * listener methods do nothing.
     */
    override fun checkPermission() = true

    fun start() = Unit

    fun setListener(listener : Function1<List<PositionEvent>, Unit>) { }
    fun setOnEvent(function: () -> Unit) { }
    override fun hasRequiredAccuracy(): Boolean = true
    override fun addStatusListener(listener: (PositionProviderStatus) -> Unit) = Unit
    override fun stopStatusListener() = Unit

    override suspend fun updatePosition(level: PositioningAccuracyLevel, callback: (List<PositionEvent>) -> Unit, useElapsedTime: Boolean) =
        try {
            // A failure from startPositioning passes its exception on, and success passes null.
            awaitPositions(startPositioning(level, callback, useElapsedTime).exceptionOrNull())
        } finally {
            // Runs whether awaitPositions returns or throws, so the executor is stopped once this
            // call ends.
            shutdown()
        }

    suspend fun startPositioning(level: PositioningAccuracyLevel, listener: (emptyList: List<PositionEvent>) -> Unit,
                                          isIndoorOnlyEnabled: Boolean): Result<Unit> {

        // Without a file name under this key, positioning fails with status DISABLED before any
        // asset is opened.
        val fakePositionsFile : String = sharedPreferences.getString("TEST_FAKE_GEOJSON_FILE", null) ?: return Result.failure(
            PositionMonitorException(
                "Could not get file to use to fake positions",
                null,
                PositionProviderStatus.DISABLED
            )
        )

        val featureCollection: FeatureCollection? = try {
            // Any error while opening, reading or decoding the asset is printed when SdkLog is
            // enabled and turned into null, which leads to the failure below.
            featureCollectionFactory.context.assets.open(fakePositionsFile).use {
                // The whole asset is read as UTF-8 text through an okio peek of the buffered
                // source, then decoded.
                SerializerRegistry.json.decodeFromString<FeatureCollection?>(
                    it.source().buffer().peek().readString(
                        Charset.forName("utf-8")
                    )
                )
            }
        } catch (ex: Exception) {
            if (SdkLog.enabled) ex.printStackTrace()
            null
        }

        if (featureCollection == null) return Result.failure(
            PositionMonitorException(
                "Could not get fake positions from file",
                null,
                PositionProviderStatus.DISABLED
            )
        )

        scheduleFakePositions(featureCollection, listener)

        return Result.success(Unit)
    }

    private fun scheduleFakePositions(featureCollection: FeatureCollection, listener : Function1<List<PositionEvent>, Unit>) {
        // An empty collection schedules nothing, yet startPositioning still reports success.
        if (featureCollection.hasFeatures()) {
            SdkLog.info(TAG, "startFakePositionScheduler")
            val pointsIterator = featureCollection.iterator()
            if (!pointsIterator.hasNext()) SdkLog.error(TAG, "no coordinates")

            val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

            // The first run comes after 2 seconds and then one every 4, so three points go out at
            // 2, 6 and 10 seconds. Once the iterator is exhausted, next() throws, and the
            // scheduled executor then suppresses further runs of this task.
            executor.scheduleAtFixedRate(Runnable {
                emitNextPosition(executor,
                    pointsIterator, this,listener)
            }, 2, 4, TimeUnit.SECONDS)
            scheduler = executor
        }
    }

    override fun stop() = Unit

    suspend fun shutdown(): Result<Unit> {
        // After this no new run starts, but a run already past its isShutdown check still emits.
        scheduler?.shutdown()
        // Clearing the field makes a second call do nothing.
        scheduler = null
        return Result.success(Unit)
    }

    private companion object {
        private const val TAG = "FakePositionProvider"
        private fun emitNextPosition(
            executor: ScheduledExecutorService,
            pointsIterator: Iterator<Coordinates>,
            provider: FakePositionProvider,
            listener: Function1<List<PositionEvent>, Unit>,
        ) {
            if (executor.isShutdown) return
            val coordinates = pointsIterator.next()
            // GeoJSON order: longitude first, then latitude.
            val geoJsonPoint: GeoJsonPoint = GeoJsonPoint.create(coordinates.longitude, coordinates.latitude)
            // Every fake event uses UNKNOWN and constant values of 10.
            val newPosition = PositionEvent(geoJsonPoint, LocationProvider.UNKNOWN, 10.0f, 10.0, 10.0f, provider.serverClock.currentTime())
            SdkLog.info(TAG, "Will send next fake position lat=" + newPosition.latitude + " long=" + newPosition.longitude)
            listener(listOf(newPosition))
        }
    }
}

/*
 * Tracking event holding one GeoJSON position with its accuracy and altitude data. ofGpsProvider
 * builds it from an Android Location with the provider resolved and the simulated and accessory
 * flags left null. normalize turns it into a copy with no provider, keeping only whether it was
 * mocked.
 */
package com.zalririx.sdk.internal.domains.events

import android.location.Location
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.internal.LocationProviderResolver
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.LocationProvider
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("position")
@Serializable
class PositionEvent : TrackingEvent {
    @Contextual val position: GeoJsonPoint
    val provider: LocationProvider?
    val accuracy: Float
    val altitude: Double?
    val altitudeAccuracy: Float?
    val simulated: Boolean?
    val producedByAccessory: Boolean?

    constructor(
        position: GeoJsonPoint,
        provider: LocationProvider?,
        accuracy: Float,
        altitude: Double?,
        altitudeAccuracy: Float?,
        timestamp: ServerClockSample,
    ) : super(TrackingEventSource.APP, timestamp) {
        this.position = position
        this.provider = provider
        this.accuracy = accuracy
        this.altitude = altitude
        this.altitudeAccuracy = altitudeAccuracy
        // These two flags stay null here and are only set by the copy constructor.
        this.simulated = null
        this.producedByAccessory = null
    }

    companion object {

        @JvmStatic
        fun ofGpsProvider(
            location: Location,
            timestamp : ServerClockSample,
            locationVerifier: LocationProviderResolver,
        ): PositionEvent {

            // GeoJSON puts longitude before latitude, which the latitude and longitude getters
            // depend on.
            val point : GeoJsonPoint = GeoJsonPoint.create(
                location.longitude,
                location.latitude
            )

            val provider: LocationProvider = LocationProviderResolver.resolveLocationProvider(location)
            val accuracy: Float = location.accuracy
            val altitude: Double = location.altitude
            val altitudeAccuracy: Float? = location.verticalAccuracyMeters

            return PositionEvent(
                point,
                provider,
                accuracy,
                altitude,
                altitudeAccuracy,
                timestamp
            )

        }

    }

    // Copy without the provider; only whether it was mocked is kept, as simulated
    constructor(event: PositionEvent) : super(
        event.source,
        event.timestamp,
        event.clockSource,
        event.deviceTimestamp
    ){
        position = event.position
        accuracy = event.accuracy
        altitude = event.altitude
        altitudeAccuracy = event.altitudeAccuracy
        provider = null
        // Only MOCK gives true; any other provider, including null, gives false.
        simulated = LocationProvider.MOCK == event.provider
        producedByAccessory = false
    }

    /**
     * Index 1 holds latitude because the point was created with longitude first.
     */
    val latitude : Double get() = position.coordinates()[1]

    val longitude : Double get() = position.coordinates()[0]

    fun distanceBetween(endPoint : PositionEvent) : Float {
        val results = FloatArray(1)
        // Location.distanceBetween writes the distance in meters to results[0]; a one-element
        // array is enough because the bearings it can also return are not read.
        Location.distanceBetween(latitude, longitude, endPoint.latitude, endPoint.longitude, results)
        return results[0]
    }

    /**
     * On a normalized copy the provider is null, so this is false even for a mocked fix; read
     * simulated there instead.
     */
    fun isLocationMocked() : Boolean = provider == LocationProvider.MOCK


    fun normalize() : PositionEvent {
        return PositionEvent(this)
    }


}

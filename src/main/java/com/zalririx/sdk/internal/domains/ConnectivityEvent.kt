/*
 * Models a connectivity tracking event serialized under the "connectivity" name, with connection
 * type, flight mode, radio technology and mobile network codes. The source and sample time are
 * passed to the TrackingEvent base and are Transient, so they are never serialized. They default
 * to the app source and a client-clock sample of the instant the event is built. Equality and
 * hashing cover only the five serialized fields, so two events that differ only in time compare
 * equal.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.ServerClockTimeSource
import kotlinx.serialization.Transient
import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("connectivity")
class ConnectivityEvent(
    @SerialName("connection")
    val connection: Connection?,
    @SerialName("flightMode")
    val flightMode: Boolean,
    @SerialName("radioAccessTechnology")
    val radioAccessTechnology: RadioAccessTechnology?,
    @SerialName("mobileCountryCode")
    val mobileCountryCode: String?,
    @SerialName("mobileNetworkCode")
    val mobileNetworkCode: String?,

    @Transient private val eventSource: TrackingEventSource = TrackingEventSource.APP,
    @Transient private val eventTime: ServerClockSample = ServerClockSample(ServerClockTimeSource.CLIENT, Instant.now())
) : TrackingEvent(eventSource, eventTime) {

    @Serializable
    enum class Connection {
        none,
        cellular,
        wifi,
        other;

        /**
         * Every value except none counts as connected, including other.
         */
        fun hasConnection() = this != none
    }

    @Serializable
    enum class RadioAccessTechnology {
        /**
         * The constant names differ from the wire names, and serialization reads and writes the
         * SerialName values. The constants none and unknown keep their own names on the wire.
         */
        @SerialName("5G")
        rat_5g,
        @SerialName("4G")
        rat_4g,
        @SerialName("3G")
        rat_3g,
        @SerialName("2G")
        rat_2g,
        none,
        unknown
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ConnectivityEvent::class != other::class) return false
        other as ConnectivityEvent

        if (flightMode != other.flightMode) return false
        if (connection != other.connection) return false
        if (radioAccessTechnology != other.radioAccessTechnology) return false
        if (mobileCountryCode != other.mobileCountryCode) return false
        if (mobileNetworkCode != other.mobileNetworkCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = connection?.hashCode() ?: 0
        result = 31 * result + (if (flightMode) 1 else 0)
        result = 31 * result + (radioAccessTechnology?.hashCode() ?: 0)
        result = 31 * result + (mobileCountryCode?.hashCode() ?: 0)
        result = 31 * result + (mobileNetworkCode?.hashCode() ?: 0)
        return result
    }
}

package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.ServerClockSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("power")
@Serializable
class PowerEvent : TrackingEvent {
    val batteryLevel: Float
    val plugged: Boolean
    val savingMode: Boolean

    constructor(
        batteryLevel: Float,
        plugged: Boolean,
        savingMode: Boolean,
        timestamp: ServerClockSample
    ) : super(TrackingEventSource.APP, timestamp) {
        this.batteryLevel = batteryLevel
        this.plugged = plugged
        this.savingMode = savingMode
    }

    // if you like to compare power event data without timestamp.
    override fun equals(other: Any?): Boolean {
        if(other == null || other !is PowerEvent){
            return false;
        }

        // battery levels differing by less than 0.0099 count as equal
        if(100 * Math.abs(batteryLevel-other.batteryLevel) <= 0.99
            && plugged==other.plugged
            && savingMode==other.savingMode
        ){
            // Example: levels 0.500 and 0.508 give 100 * 0.008 = 0.8, within 0.99, so they match
            // when plugged and savingMode also match; 0.50 and 0.52 give 2.0 and do not.
            return true;
        }

        return false;
    }

    // batteryLevel is left out because equals compares it within a tolerance.
    override fun hashCode(): Int {
        return 31 * plugged.hashCode() + savingMode.hashCode()
    }

    /**
     * Leaves out the timestamp, as equals does.
     */
    override fun toString(): String {
        return "PowerEvent{" +
                "batteryLevel=" + batteryLevel +
                ", plugged=" + plugged +
                ", savingMode=" + savingMode +
                '}';
    }

}

package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.internal.Measurement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("features")
class MotionDataFeatures(
    val version: String,
    val computedFeatures: Map<String, Float>,
) {
    companion object {
        /**
         * Convert a DataWindow Data Feature list into a MotionDataFeatures.
         */
        fun fromDataFeatureList(dataFeatureList: List<Measurement>): MotionDataFeatures {
            // Version is always VERSION_CODE, whatever the input. A duplicate measurement name
            // keeps its last value; an empty list gives an empty map.
            return MotionDataFeatures(
                VERSION_CODE,
                dataFeatureList.associate { it.name to it.value },
            )
        }

        /**
         * The version code of the feature set
         */
        const val VERSION_CODE: String = "0.0.5"
    }
}

/*
 * Maps string codes onto JourneyCheckoutReason values while decoding with kotlinx.serialization.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Decode-only serializer for [JourneyCheckoutReason]; [serialize] always throws.
 * An unrecognized value decodes to `JourneyCheckoutReason.UNKNOWN`.
 */
internal object JourneyCheckoutReasonSerializer : KSerializer<JourneyCheckoutReason> {
    /**
     * Declared as a primitive STRING, so formats read the reason as a plain string value rather
     * than as a structure.
     */
    override val descriptor =
        kotlinx.serialization.descriptors.PrimitiveSerialDescriptor(
            "JourneyCheckoutReason",
            kotlinx.serialization.descriptors.PrimitiveKind.STRING
        )

    /**
     * Any attempt to encode a value fails with IllegalStateException, including when the value
     * sits inside an enclosing object.
     */
    override fun serialize(encoder: Encoder, value: JourneyCheckoutReason) {
        throw IllegalStateException("Not supposed to be serialized")
    }

    /**
     * Matching is exact and case-sensitive. "userAction" gives USER_ACTION, while "UserAction" or
     * "user_action" falls to UNKNOWN, so an unlisted code does not make decoding fail.
     */
    override fun deserialize(decoder: Decoder): JourneyCheckoutReason =
        when (decoder.decodeString()) {
            "trackingIdle" -> JourneyCheckoutReason.TRACKING_IDLE
            "backendAutoClose" -> JourneyCheckoutReason.BACKEND_AUTO_CLOSE
            "backendZombieClose" -> JourneyCheckoutReason.BACKEND_ZOMBIE_CLOSE
            "beOut" -> JourneyCheckoutReason.BE_OUT
            "userAction" -> JourneyCheckoutReason.USER_ACTION
            else -> JourneyCheckoutReason.UNKNOWN
        }
}

package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.HalfFarePassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * information about a validated half fare pass contains necessary details about
 * \- classLevel of the pass
 * \- tariffID assigned to a half pass
 */
@Serializable
@SerialName("halfFare")
internal data class HalfFarePassInfoRest(
    val classLevel: ClassLevel,

    val tariffId: String?
) : HalfFarePassInfo {
    override fun classLevel(): ClassLevel = classLevel

    /**
     * Nullable and passed through unchanged; this pass type carries only a class level and a
     * tariff, with no metaId or display name.
     */
    override fun tariffId(): String? = tariffId
}

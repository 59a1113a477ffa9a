package com.zalririx.sdk.internal.domains.passinfo

import com.zalririx.sdk.api.domains.pass.SwissPassInfo
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * information about a validated swiss pass contains necessary details about
 * \- classLevel of the pass
 * \- tariffID assigned to a swiss pass
 * \- ckmNumber of a swiss pass
 */
@Serializable
@SerialName("swissPass")
internal data class SwissPassInfoRest(
    val classLevel: ClassLevel,
    val tariffId: String?,
    val ckmNumber: CkmNumber
) : SwissPassInfo {
    /**
     * Unlike tariffId, ckmNumber is non-null, so decoding fails when the payload lacks it, and
     * callers always receive one.
     */
    override fun ckmNumber(): CkmNumber = ckmNumber

    override fun classLevel(): ClassLevel = classLevel

    override fun tariffId(): String? = tariffId
}

/*
 * Carries a vvvCard pass decoded by kotlinx.serialization and answers the VvvCardPassInfo
 * accessors from its constructor fields, passing nullable ones through unchanged.
 */
package com.zalririx.sdk.internal.domains.passinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.pass.VvvCardPassInfo
import com.zalririx.sdk.api.domains.pass.zone.Zone
import com.zalririx.sdk.api.domains.user.ClassLevel

/**
 * Serial name "vvvCard" identifies this subtype in polymorphic pass info data.
 */
@SerialName("vvvCard")
@Serializable
internal data class VvvCardPassInfoRest(
    val classLevel: ClassLevel,
    val tariffId: String?,
    override val isMaximo: Boolean,
    val zones: List<Zone>,
    val userImageId: ImageId?,
) : VvvCardPassInfo {
    override fun classLevel(): ClassLevel = classLevel

    override fun tariffId(): String? = tariffId

    override fun zones(): List<Zone> = zones

    override fun userImageId(): ImageId? = userImageId
}

/*
 * Carries a tariff pass decoded by kotlinx.serialization and answers the TariffPassInfo accessors
 * straight from its stored constructor fields.
 */
package com.zalririx.sdk.internal.domains.passinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.pass.TariffPassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel

/**
 * Serial name "tariff" marks this subtype when pass info is serialized polymorphically.
 */
@SerialName("tariff")
@Serializable
internal data class TariffPassInfoRest(
    val classLevel: ClassLevel,
    val tariffId: String?,
    val tariffName: String,
) : TariffPassInfo {
    override fun classLevel(): ClassLevel = classLevel

    override fun tariffId(): String? = tariffId

    override fun tariffName(): String = tariffName
}

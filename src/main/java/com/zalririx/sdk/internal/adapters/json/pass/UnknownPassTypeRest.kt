/*
 * Defines a single serializable PassRest object with fixed fields, so every use shares the same
 * values.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import kotlinx.serialization.Serializable
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel

@Serializable
internal object UnknownPassTypeRest : PassRest {
    override val id: String? = null
    /**
     * This is the only non-null field, and it is built once when the object initialises.
     */
    override val tariffId: TariffId = TariffId.create("unrecognised-type")

    override val createdAt: Instant? = null
    override val classLevel: ClassLevel? = null
    override val validFrom: Instant? = null
    override val validTo: Instant? = null
}

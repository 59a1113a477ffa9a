/*
 * Serializable zone record whose id and name accessors return the constructor values unchanged.
 */
package com.zalririx.sdk.internal.domains.pass.zone

import com.zalririx.sdk.api.domains.pass.zone.Zone
import kotlinx.serialization.Serializable

@Serializable
data class ZoneRest(val id: String, val name: String) : Zone {
    override fun id() = id

    override fun name() = name
}

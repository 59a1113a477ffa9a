/*
 * Wraps an optional string as the NovaTicketData interface, and data() hands back that same
 * string, null included. The "nova" serial name selects this class in polymorphic serialization.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import com.zalririx.sdk.api.services.tracking.domain.NovaTicketData

@Serializable
@SerialName("nova")
internal data class NovaTicketDataRest(
    val data: String?
) : NovaTicketData {
    override fun data(): String? {
        return data
    }
}

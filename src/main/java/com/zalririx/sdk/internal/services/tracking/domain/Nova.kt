/*
 * Decodes Nova additional info, tagged "nova" for polymorphic decoding; its constructor properties
 * implement both nullable AdditionalInfo.Nova members directly.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nova")
data class Nova(override val fqCode: String?, override val novaTicketId: String?) : AdditionalInfo.Nova

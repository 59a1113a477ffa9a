/*
 * Serializable ticket identifiers whose serial name "novaPt" marks them as the
 * AdditionalInfo.NovaPt variant. The fields override the interface's properties directly.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("novaPt")
internal data class NovaPt(
    override val fqCode: String,
    override val novaTicketId: String,
    override val originalSystem: String,
): AdditionalInfo.NovaPt

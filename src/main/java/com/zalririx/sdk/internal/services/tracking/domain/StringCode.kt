package com.zalririx.sdk.internal.services.tracking.domain

import ca.SerialName
import ca.Serializable

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo

/**
 * Tagged "stringCode" when serialized; shortCode is non-null.
 */
@Serializable
@SerialName("stringCode")
internal data class StringCode(override val shortCode: String) : AdditionalInfo.StringCode

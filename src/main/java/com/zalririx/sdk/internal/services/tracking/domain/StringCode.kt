/*
 * Holds one short code as AdditionalInfo.StringCode. The "stringCode" serial name selects this
 * class in polymorphic serialization.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo

@Serializable
@SerialName("stringCode")
internal data class StringCode(override val shortCode: String) : AdditionalInfo.StringCode

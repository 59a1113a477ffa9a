/*
 * Holds a ticket number with short and long SMS codes as AdditionalInfo.Sncb. The "sncb" serial
 * name selects this class when polymorphic data is decoded.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import com.zalririx.sdk.api.services.tracking.domain.AdditionalInfo

@Serializable
@SerialName("sncb")
internal data class Sncb(
    override val ticketNumber: String,
    override val shortSmsCode: String,
    override val longSmsCode: String
) : AdditionalInfo.Sncb

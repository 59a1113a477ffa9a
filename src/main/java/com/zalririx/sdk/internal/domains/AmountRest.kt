/*
 * Serializable money value whose JSON key "amount" maps to value, alongside currency.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AmountRest(
    @SerialName("amount")
    val value: Int,
    val currency: String
)

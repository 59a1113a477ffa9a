/*
 * Payment method status; each constant is serialized under its lowercase SerialName, such as
 * pending, not its Kotlin name.
 */
package com.zalririx.sdk.api.domains.user.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class PaymentMethodStatus {
    @SerialName("pending")
    PENDING,

    @SerialName("authorized")

    AUTHORIZED,

    @SerialName("refused")

    REFUSED
}

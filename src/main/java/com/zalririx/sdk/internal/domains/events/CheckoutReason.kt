/*
 * Lists the causes a checkout event can carry; each constant is serialized under the short name in
 * its SerialName annotation, such as "beOut" for BE_OUT.
 */
package com.zalririx.sdk.internal.domains.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CheckoutReason {
    @SerialName("backendAutoClose")
    BACKEND_AUTO_CLOSE,

    @SerialName("backendZombieClose")
    BACKEND_ZOMBIE_CLOSE,

    @SerialName("beOut")
    BE_OUT,

    @SerialName("trackingIdle")
    TRACKING_IDLE,

    @SerialName("userAction")
    USER_ACTION,

    @SerialName("closedElsewhere")
    CLOSED_ELSEWHERE,
}

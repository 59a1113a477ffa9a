/*
 * Models traveller kinds as a sealed, serializable hierarchy, and each subtype's SerialName is its
 * polymorphic type tag.
 */
package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class TravellerDraft {
    @Serializable
    @SerialName("bike")
    data class Bike(val id: String) : TravellerDraft()

    @Serializable
    @SerialName("dog")
    data class Dog(val id : String) : TravellerDraft()

    @Serializable
    @SerialName("human")
    data class Human(val id : String) : TravellerDraft()

    @Serializable
    @SerialName("oneTime")
    data class OneTime(val externalType : String) : TravellerDraft()

    /**
     * A data object with no fields, so only its tag is encoded.
     */
    @Serializable
    @SerialName("user")
    data object User : TravellerDraft()
}

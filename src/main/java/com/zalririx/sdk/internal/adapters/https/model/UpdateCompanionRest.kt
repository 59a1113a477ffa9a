/*
 * Models the update payload for a companion as a closed set of serializable variants, each
 * carrying the companion's id; kotlinx.serialization tells the variants apart by their SerialName
 * in the class discriminator.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed interface UpdateCompanionRest {
    val id: String

    @Serializable
    @SerialName("human")
    data class Human(
        override val id: String,
        val firstName: String?,
        val lastName: String?,
        val dateOfBirth: String?,
    ) : UpdateCompanionRest

    @Serializable
    @SerialName("dog")
    data class Dog(
        override val id: String,
        val displayName: String,
    ) : UpdateCompanionRest

    @Serializable
    @SerialName("bike")
    data class Bike(
        override val id: String,
        val displayName: String,
    ) : UpdateCompanionRest
}

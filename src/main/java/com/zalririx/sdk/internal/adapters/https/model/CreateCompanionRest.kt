/*
 * Polymorphic model with three variants; kotlinx.serialization writes each variant's @SerialName
 * value (human, dog or bike) as the class discriminator, which is how the variant is chosen when
 * decoding.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed interface CreateCompanionRest {

    @Serializable
    @SerialName("human")
    data class Human(
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String?
    ) : CreateCompanionRest

    @Serializable
    @SerialName("dog")
    data class Dog(
        val displayName: String,
    ) : CreateCompanionRest

    @Serializable
    @SerialName("bike")
    data class Bike(
        val displayName: String,
    ) : CreateCompanionRest
}

/*
 * Models companion payloads as a closed hierarchy decoded with kotlinx.serialization, where each
 * subtype's serial name selects which class is built. Dog, Bike and Human share id, displayName
 * and passes, with passes read through PassListSerializer2.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.internal.PassListSerializer2
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed interface CompanionRest {
    /**
     * This object has no SerialName, so its serial name is its fully qualified class name, and it
     * carries no data.
     */
    @Serializable
    public object UnknownType : CompanionRest

    @SerialName("dog")
    @Serializable
    public data class Dog(
        val id: String,
        val displayName: String,
        @Serializable(with = PassListSerializer2::class)
        val passes: List<PassRest>,
    ) : CompanionRest

    @SerialName("bike")
    @Serializable
    public data class Bike(
        val id: String,
        val displayName: String,
        @Serializable(with = PassListSerializer2::class)
        val passes: List<PassRest>,
    ) : CompanionRest

    /**
     * The three nullable fields have no defaults, so by default decoding still expects their keys
     * to be present.
     */
    @SerialName("human")
    @Serializable
    public data class Human(
        val id: String,
        val displayName: String,
        @Serializable(with = PassListSerializer2::class)
        val passes: List<PassRest>,
        val dateOfBirth: ISO8601Date?,
        val firstName: String?,
        val lastName: String?,
    ) : CompanionRest
}

/*
 * Models a travel companion as a closed set of kinds (a person, a bike or a dog), each carrying an
 * id, a display name and its passes.
 */
package com.zalririx.sdk.api.domains.companion

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.pass.Pass

sealed class Companion {
    abstract val id: String
    abstract val displayName: String
    abstract val passes: List<Pass>

    // Ids are compared by reference
    override fun equals(other: Any?): Boolean = (other as? Companion)?.id === this.id

    override fun hashCode(): Int = id.hashCode()

    /**
     * A person keeps optional first name, last name and birth date next to the display name, and
     * any of these may be null.
     */
    data class Human(
        override val id: String,
        override val displayName: String,
        val firstName: String?,
        val lastName: String?,
        val dateOfBirth: ISO8601Date?,
        override val passes: List<Pass>,
    ) : Companion()

    /**
     * Bikes and dogs carry only the shared fields.
     */
    data class Bike(override val id: String, override val displayName: String, override val passes: List<Pass>) :
        Companion()

    data class Dog(override val id: String, override val displayName: String, override val passes: List<Pass>) :
        Companion()
}

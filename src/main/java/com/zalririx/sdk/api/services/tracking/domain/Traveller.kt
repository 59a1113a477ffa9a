package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel

/** A person or item travelling on a travel authorisation. */
interface Traveller {
    val id: String
    val passes: List<PassInfo>
    val requiresAdditionalCheck: Boolean

    interface Person : Traveller {
        val classLevel: ClassLevel
        val dateOfBirth: ISO8601Date?
        val fareType: FareType
        val fareTypeDisplayName: String
        val firstName: String?
        val lastName: String?
    }

    /** The user who checked in. */
    interface User : Person

    /** A companion person. */
    interface Human : Person

    /** A companion bicycle. */
    interface Bike : Traveller

    /** A companion dog. */
    interface Dog : Traveller {
        val name: String?
    }

    /** A one-time companion of an external type. */
    interface OneTime : Traveller {
        val externalType: String
    }
}

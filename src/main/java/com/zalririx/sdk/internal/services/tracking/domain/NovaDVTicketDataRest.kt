/*
 * Serializable ticket payload that implements the public NovaDVTicketData interface, so callers
 * read it through the interface methods and not the backing properties. Each override returns its
 * constructor property unchanged. The nested UserDataRest serves the userData() method in the same
 * way.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.NovaDVTicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "novaDv" is the discriminator written for this class in polymorphic JSON. The
 * JSON key checkinStationName fills checkInStationName.
 */
@Serializable
@SerialName("novaDv")
internal data class NovaDVTicketDataRest(
    val data: String,
    val userData: UserDataRest,
    val fqCode: String,
    @SerialName("checkinStationName")
    val checkInStationName: String,
    val novaTicketId: String?,
): NovaDVTicketData {

    @Serializable
    internal data class UserDataRest(
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String,
    ) : NovaDVTicketData.UserData {

        override fun dateOfBirth(): String {
            return dateOfBirth
        }

        override fun firstName(): String {
            return firstName
        }

        override fun lastName(): String {
            return lastName
        }
    }

    override fun checkInStationName(): String {
        return checkInStationName
    }

    override fun data(): String {
        return data
    }

    override fun fqCode(): String {
        return fqCode
    }

    /**
     * There is no default value, so kotlinx.serialization still needs the key in the input, though
     * its value may be null.
     */
    override fun novaTicketId(): String? {
        return novaTicketId
    }

    /**
     * Returns the nested UserDataRest, typed as the interface.
     */
    override fun userData(): NovaDVTicketData.UserData {
        return userData
    }
}

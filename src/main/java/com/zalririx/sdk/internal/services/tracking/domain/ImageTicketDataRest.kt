/*
 * Decodes an image ticket JSON object into the public ImageTicketData interface; each accessor
 * returns its decoded property, and the nested UserDataRest supplies the user fields the same way
 * for ImageTicketData.UserData.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.ImageTicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "image" serial name is the discriminator value that selects this class when it is decoded
 * polymorphically.
 */
@Serializable
@SerialName("image")
data class ImageTicketDataRest(
    @SerialName("mimeType") val mimeType: String,
    @SerialName("data") val data: String,
    @SerialName("userData") val userData: UserDataRest,
    @SerialName("checkinStationName") val checkInStationName: String?,
) : ImageTicketData {

    override fun mimeType(): String = mimeType

    override fun data(): String = data

    /**
     * Returns the concrete UserDataRest, narrowing the interface's UserData return type.
     */
    override fun userData(): UserDataRest = userData

    override fun checkInStationName(): String? = checkInStationName

    @Serializable
    data class UserDataRest(
        @SerialName("firstName") val firstName: String,
        @SerialName("lastName") val lastName: String,
        @SerialName("dateOfBirth") val dateOfBirth: String,
    ) : ImageTicketData.UserData {

        override fun firstName(): String = firstName

        override fun lastName(): String = lastName

        override fun dateOfBirth(): String = dateOfBirth
    }
}

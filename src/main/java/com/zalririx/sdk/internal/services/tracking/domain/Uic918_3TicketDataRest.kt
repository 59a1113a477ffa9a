package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TicketUserData
import com.zalririx.sdk.api.services.tracking.domain.Uic918_3TicketData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A UIC 918-3 barcode ticket; tagged "uic918_3". */
@Serializable
@SerialName("uic918_3")
internal data class Uic918_3TicketDataRest(
    val data: String,
    val userData: UserDataRest,
    @SerialName("checkinStationName") val checkInStationName: String?,
) : Uic918_3TicketData {
    override fun data(): String = data

    override fun userData(): TicketUserData = userData

    override fun checkInStationName(): String? = checkInStationName

    @Serializable
    internal data class UserDataRest(
        val firstName: String,
        val lastName: String,
        val dateOfBirth: String,
    ) : TicketUserData {
        override fun firstName(): String = firstName

        override fun lastName(): String = lastName

        override fun dateOfBirth(): String = dateOfBirth
    }
}

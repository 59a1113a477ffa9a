package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.FareType
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.PassInfoListSerializer
import com.zalririx.sdk.internal.services.tracking.domain.Bike
import com.zalririx.sdk.internal.services.tracking.domain.Dog
import com.zalririx.sdk.internal.services.tracking.domain.Human
import com.zalririx.sdk.internal.services.tracking.domain.OneTime
import com.zalririx.sdk.internal.services.tracking.domain.toFareType
import kotlinx.serialization.Serializable

@Serializable
data class TravelCompanionRest(
    val id: String,
    val dateOfBirth: ISO8601Date?,
    @Serializable(with = PassInfoListSerializer::class)
    val passes: List<PassInfo>,
    val travelOptions: TicketSettings?,
    val type: String,
    val name: String?,
    val displayName: String?,
    val externalType: String?,
) {
    fun toDomain(): Traveller? {
        // The type match is case-sensitive.
        return when (type) {
            "human" -> name.orEmpty().trim().split("\\s+".toRegex())
                .let { nameSplit ->
                    val fareType = travelOptions?.fareTypeDisplayName?.toFareType() ?: FareType.full
                    // An additional check is required for any non-full fare or any pass.
                    Human(
                        id = id,
                        passes = passes,
                        classLevel = travelOptions?.classLevel ?: ClassLevel.SECOND,
                        dateOfBirth = dateOfBirth,
                        fareType = fareType,
                        fareTypeDisplayName = travelOptions?.fareTypeDisplayName ?: "Full fare",
                        firstName = nameSplit.first(),
                        lastName = nameSplit.drop(1).joinToString(" ").ifBlank { null },
                        requiresAdditionalCheck = fareType != FareType.full || passes.isNotEmpty()
                    )
                }
            "bike" -> Bike(
                id = id,
                passes = passes,
                requiresAdditionalCheck = passes.isNotEmpty()
            )
            "dog" -> Dog(
                id = id,
                passes = passes,
                name = displayName,
                requiresAdditionalCheck = passes.isNotEmpty()
            )
            "oneTime" ->
                OneTime(
                    id = id,
                    passes = passes,
                    externalType = externalType as String,
                    requiresAdditionalCheck = passes.isNotEmpty()
                )
            else -> null
        }
    }
}

/*
 * Defines a serializable REST model of a v3 journey that also implements the domain JourneyV3
 * interface, so decoded JSON can be returned as the domain object directly. Legs and passes are
 * decoded with custom list serializers. Companions are converted to domain travellers each time
 * they are read. The price fields are grouped into a JourneyPricing view. Nested Zone and sealed
 * Pass types mirror the domain zone and pass types, and each pass variant is tied to a fixed type
 * string.
 */
package com.zalririx.sdk.internal.adapters.https.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.journey.SoldTicket
import com.zalririx.sdk.api.domains.journey.UserFeedbackRest
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyPricing
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.JourneyLegListSerializer
import com.zalririx.sdk.internal.PassListSerializer

/**
 * The JSON key "companions" fills companionsRest, leaving the name companions free for the domain
 * property. finalPrice is private and is exposed only through priceInfo.
 */
@Serializable
internal data class JourneyV3Rest(
    override val id: String,
    override val userId: String?,
    override val trackerId: String?,
    override val supportPartnerId: String?,
    override val checkin: JourneyCheckinRest,
    override val checkout: JourneyCheckoutRest,
    @Serializable(with = JourneyLegListSerializer::class) override val legs: List<JourneyLeg>,
    override val clientOptions: List<String>,
    override val community: JourneyV3CommunityRest,

    val currency: String?,
    val price: Money?,
    val rawPrice: Money?,

    override val ticketOptions: TicketSettings,
    override val userFeedback: UserFeedbackRest?,
    private val finalPrice: Money?,
    override val paymentProfile: JourneyPaymentProfileRest?,
    @Serializable(with = PassListSerializer::class) override val passes: List<JourneyV3.Pass>,
    val tickets: List<SoldTicket>,
    override val zones: List<Zone>,

    @SerialName("companions") val companionsRest: List<TravelCompanionRest>,
) : JourneyV3 {

    override val companions: List<Traveller> get() = companionsRest.mapNotNull { it.toDomain() }

    /**
     * Every read builds a new JourneyPricing object. Its properties are copied from this journey
     * when it is built, so the pricing fields stay in one place on the wire but are grouped for
     * callers.
     */
    override val priceInfo: JourneyPricing
        get() = object : JourneyPricing {
            override val currency: String? = this@JourneyV3Rest.currency
            override val finalPrice: Money? = this@JourneyV3Rest.finalPrice
            override val price: Money? = this@JourneyV3Rest.price
            override val rawPrice: Money? = this@JourneyV3Rest.rawPrice
            override val tickets: List<SoldTicket> = this@JourneyV3Rest.tickets
        }

    /**
     * Used for the journey's own zones and for the zone lists inside Zones and VvvCard passes.
     */
    @Serializable
    data class Zone(
        override val id: String,
        override val name: String,
    ) : JourneyV3.Zone

    /**
     * Each subclass uses its TYPE constant both as its serial name and as the value of type. The
     * type a pass reports therefore always matches the tag name kotlinx.serialization uses for
     * that class.
     */
    sealed class Pass {
        abstract val classLevel: ClassLevel
        abstract val type: String

        @Serializable
        @SerialName(SwissPass.TYPE)
        data class SwissPass(
            override val classLevel: ClassLevel,
            override val ckmNumber: String
        ) : Pass(), JourneyV3.Pass.SwissPass {
            override val type: String get() = TYPE

            companion object {
                /**
                 * Changing this string changes both the JSON tag this class is matched by and the
                 * reported type.
                 */
                const val TYPE = "swissPass"
            }
        }

        @Serializable
        @SerialName(HalfFare.TYPE)
        data class HalfFare(override val classLevel: ClassLevel) : Pass(),
            JourneyV3.Pass.HalfFare {
            companion object {
                const val TYPE = "halfFare"
            }

            override val type: String get() = TYPE
        }

        @Serializable
        @SerialName(Generic.TYPE)
        data class Generic(
            override val classLevel: ClassLevel,
            override val metaId: String,
            override val displayName: String
        ) : Pass(), JourneyV3.Pass.Generic {
            override val type: String get() = TYPE

            companion object {
                const val TYPE = "generic"
            }
        }

        /**
         * Unlike Tariff, this pass also carries the list of zones it covers.
         */
        @Serializable
        @SerialName(Zones.TYPE)
        data class Zones(
            override val classLevel: ClassLevel,
            override val tariffId: String,
            override val tariffName: String,
            override val zones: List<JourneyV3Rest.Zone>
        ) : Pass(), JourneyV3.Pass.Zones {
            override val type: String get() = TYPE

            companion object {
                const val TYPE = "zones"
            }
        }

        /**
         * userImageId may be null, so callers must handle a card without an image.
         */
        @Serializable
        @SerialName(VvvCard.TYPE)
        data class VvvCard(
            override val classLevel: ClassLevel,
            override val zones: List<JourneyV3Rest.Zone>,
            override val isMaximo: Boolean,
            override val userImageId: String?,
        ) : Pass(), JourneyV3.Pass.VvvCard {
            override val type: String get() = TYPE

            companion object {
                const val TYPE = "vvvCard"
            }
        }

        /**
         * Holds the same tariff fields as Zones but without a zone list.
         */
        @Serializable
        @SerialName(Tariff.TYPE)
        data class Tariff(
            override val classLevel: ClassLevel,
            override val tariffId: String,
            override val tariffName: String,
        ) : Pass(), JourneyV3.Pass.Tariff {
            override val type: String get() = TYPE

            companion object {
                const val TYPE = "tariff"
            }
        }
    }
}

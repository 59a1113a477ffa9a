/*
 * Describes a tracked journey as the history returns it. JourneyV3 ties together check-in and
 * check-out, a list of legs, the community, ticket options, passes, zones, companions and pricing.
 * Legs and passes carry their details in subinterfaces, so code reading them branches on the
 * concrete interface. Every member is a read-only property, and the nullable ones may be absent on
 * any journey.
 */
package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.journey.SoldTicket
import com.zalririx.sdk.api.domains.journey.UserFeedbackRest
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.Traveller

/** A journey made by tracking, as the history lists it. */
interface JourneyV3 {
    val id: String
    val userId: String?
    val trackerId: String?
    val supportPartnerId: String?
    val checkin: JourneyCheckin
    val checkout: JourneyCheckout
    val legs: List<JourneyLeg>
    val clientOptions: List<String>
    val community: JourneyV3Community
    val ticketOptions: TicketSettings
    val userFeedback: UserFeedbackRest?
    val paymentProfile: JourneyPaymentProfile?
    val passes: List<Pass>
    val zones: List<Zone>
    val companions: List<Traveller>
    val priceInfo: JourneyPricing

    interface Zone {
        val id: String
        val name: String
    }

    /** A pass applied to the journey's price. */
    interface Pass {
        val classLevel: ClassLevel
        val type: String

        interface SwissPass : Pass {
            val ckmNumber: String
        }

        interface HalfFare : Pass

        interface Generic : Pass {
            val metaId: String
            val displayName: String
        }

        interface Zones : Pass {
            val tariffId: String
            val tariffName: String
            val zones: List<Zone>
        }

        interface VvvCard : Pass {
            val zones: List<Zone>
            val isMaximo: Boolean
            val userImageId: String?
        }

        interface Tariff : Pass {
            val tariffId: String
            val tariffName: String
        }
    }
}

/** The prices of a journey. */
interface JourneyPricing {
    /**
     * The currency and every price may be null, but tickets is a non-null list.
     */
    val currency: String?
    val finalPrice: Money?
    val price: Money?
    val rawPrice: Money?
    val tickets: List<SoldTicket>
}

interface JourneyCheckin {
    val timestamp: com.zalririx.sdk.api.domains.Instant
}

interface JourneyCheckout {
    val reason: JourneyCheckoutReason
    val timestamp: com.zalririx.sdk.api.domains.Instant
    val trackerClosedAt: com.zalririx.sdk.api.domains.Instant
}

/**
 * A when over this enum must list all six values, UNKNOWN included, to be exhaustive without an
 * else branch.
 */
enum class JourneyCheckoutReason {
    TRACKING_IDLE,
    BACKEND_AUTO_CLOSE,
    BACKEND_ZOMBIE_CLOSE,
    BE_OUT,
    USER_ACTION,
    UNKNOWN,
}

interface JourneyV3Community {
    val id: String
    val name: String
}

interface JourneyPaymentProfile {
    val id: String
    val name: com.zalririx.sdk.api.domains.user.payment.PaymentProfileName
    val tags: Set<com.zalririx.sdk.api.domains.Tag>
}

/** A part of a journey: by public transport or not. */
interface JourneyLeg

/**
 * A public transport leg, with its route and the stations passed, each station carrying actual and
 * scheduled times.
 */
interface JourneyPTLeg : JourneyLeg {
    val routeInfo: RouteInfo
    val stations: List<TimedStation>
}

/**
 * A leg off public transport carries only its time span and mode, with no stations.
 */
interface JourneyNonPTLeg : JourneyLeg {
    val startTime: com.zalririx.sdk.api.domains.Instant
    val endTime: com.zalririx.sdk.api.domains.Instant
    val transportType: NonPTTransportType
}

enum class NonPTTransportType {
    PEDESTRIAN,
    CAR,
    UNKNOWN,
}

interface RouteInfo {
    val agencyId: String
    val agencyName: String?
    val extendedGtfsType: String?
    val gtfsType: String
    val name: String
    val shortName: String?
}

/**
 * The actual times, the scheduled times and the location may each be null, so code comparing
 * actual with scheduled times must handle a missing side.
 */
interface TimedStation {
    val stationId: String
    val stationName: String
    val arriveAt: com.zalririx.sdk.api.domains.Instant?
    val departAt: com.zalririx.sdk.api.domains.Instant?
    val location: com.zalririx.sdk.api.domains.GeoJsonPoint?
    val scheduledArriveAt: com.zalririx.sdk.api.domains.Instant?
    val scheduledDepartAt: com.zalririx.sdk.api.domains.Instant?
}

package at.talrerix.ts.data.models.smartJourney

/**
 * The check-in user's state: on which device journeys are being tracked.
 */
data class SjUserInfo(
    val trackingState: SmartJourneyTrackingState?
)

/*
 * Whether journeys are tracked on this device or on another one.
 */
package at.talrerix.ts.data.models.smartJourney

enum class SmartJourneyTrackingState {
    CURRENT_DEVICE,
    OTHER_DEVICE
}

/*
 * Tells apart the two notification kinds: idle tracking and a warning.
 */
package at.talrerix.ts.features.smartJourney.model

enum class SjNotificationType {
    TRACKING_IDLE,
    WARNING
}

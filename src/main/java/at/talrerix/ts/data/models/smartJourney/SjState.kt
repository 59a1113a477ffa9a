package at.talrerix.ts.data.models.smartJourney

/**
 * A journey's state in the backend: OPEN while its price is still being worked out, then one of
 * the other four.
 */
enum class SjState {
    OPEN,
    CALCULATED,
    FAILED,
    BILLED,
    SCORED
}

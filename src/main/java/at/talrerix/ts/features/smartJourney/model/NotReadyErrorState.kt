/*
 * Maps each reason the tracker is not ready to the label keys for a title, a message and an
 * optional button. The keys are plain strings, so the text itself comes from wherever they are
 * resolved. Entries built with two arguments get no button, because buttonLabelKey defaults to
 * null.
 */
package at.talrerix.ts.features.smartJourney.model

/**
 * buttonLabelKey is nullable and defaults to null, so callers must check it before showing a
 * button.
 */
enum class NotReadyErrorState(val titleLabelKey: String, val messageLabelKey: String, val buttonLabelKey: String? = null) {
    SERVER_FAILURE(
        "sj.tracker.state.notReady.serverFailure.title",
        "sj.tracker.state.notReady.serverFailure.text"
    ),
    AIRPLANE_MODE_ENABLED(
        "sj.tracker.state.notReady.airplaneModeEnabled.title",
        "sj.tracker.state.notReady.airplaneModeEnabled.text",
        "sj.tracker.state.notReady.airplaneModeEnabled.button"
    ),
    LOCATION_SERVICES_WRONG_ACCURACY(
        "sj.tracker.state.notReady.insufficientLocationAccuracy.title",
        "sj.tracker.state.notReady.insufficientLocationAccuracy.text",
        "sj.tracker.state.notReady.insufficientLocationAccuracy.button"
    ),
    LOCATION_SERVICE_NOT_AVAILABLE(
        "sj.tracker.state.notReady.locationServiceNotAvailable.title",
        "sj.tracker.state.notReady.locationServiceNotAvailable.text",
        "sj.tracker.state.notReady.locationServiceNotAvailable.button",
    ),
    /**
     * This entry has its own title key but reuses the message and button keys of
     * LOCATION_SERVICES_WRONG_ACCURACY.
     */
    LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION(
        "sj.tracker.state.notReady.insufficientAccuracyPermission.title",
        "sj.tracker.state.notReady.insufficientLocationAccuracy.text",
        "sj.tracker.state.notReady.insufficientLocationAccuracy.button",
    ),
    CONNECTIVITY(
        "sj.tracker.state.notReady.connectivity.title",
        "sj.tracker.state.notReady.connectivity.text",
        "sj.tracker.state.notReady.connectivity.button"
    ),
    NO_NEARBY_STATION(
        "sj.tracker.state.notReady.noNearbyStations.title",
        "sj.tracker.state.notReady.noNearbyStations.text",
        null
    ),
    /**
     * This entry has a title key but an empty message key and no button.
     */
    LOADING_STATIONS(
        "sj.stopsNearby.tracker.state.notReady.loadingStations",
        "",
        null
    ),
    UNABLE_TO_DISPLAY_TICKET(
        "sj.tracker.state.notReady.unableToDisplayTicket.title",
        "sj.tracker.state.notReady.unableToDisplayTicket.text"
    ),
    TRACKING_ELSEWHERE(
        "sj.tracker.state.notReady.trackingElsewhere.title",
        "sj.tracker.state.notReady.trackingElsewhere.text"
    ),
    EXPIRED_CLIENT(
        "sj.tracker.state.notReady.expiredClient.title",
        "sj.tracker.state.notReady.expiredClient.text"
    ),
    /**
     * Both keys are empty, and buttonLabelKey falls back to null.
     */
    STATION_LOOKUP_DISABLED(
        "",
        ""
    ),
    /**
     * SjStateData uses this as its default notReadyErrorState.
     */
    NO_ERROR(
        "", "", null
    )
}

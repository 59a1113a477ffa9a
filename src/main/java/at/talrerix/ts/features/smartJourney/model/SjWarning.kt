/*
 * Lists the warnings the tracker can raise. Each one carries four label keys: a title and message
 * for the modal view, and shorter versions for compact display. The constructor order is modal
 * title, short title, modal message, short message, so swapping two arguments would silently show
 * the wrong text.
 */
package at.talrerix.ts.features.smartJourney.model

enum class SjWarning(val titleLabelKey: String, val titleShortLabelKey: String, val messageLabelKey: String, val messageShortLabelKey: String) {
    OUT_OF_COMMUNITY(
        "sj.tracker.notification.outOfCommunity.modal.title",
        "sj.tracker.notification.outOfCommunity.title",
        "sj.tracker.notification.outOfCommunity.modal.message",
        "sj.tracker.notification.outOfCommunity.message",
    ),
    POWER_SAVING_ENABLED(
        "sj.tracker.travelling.warning.batterySavingModeActivated.modal.title",
        "sj.tracker.travelling.warning.batterySavingModeActivated.title",
        "sj.tracker.travelling.warning.batterySavingModeActivated.modal.text",
        "sj.tracker.travelling.warning.batterySavingModeActivated.text"
    ),
    /**
     * These keys come from the checkingOut.lowgps label group rather than a warning group.
     */
    CHECKOUT_ISSUE(
        "sj.tracker.state.checkingOut.lowgps.modal.title",
        "sj.tracker.state.checkingOut.lowgps.title",
        "sj.tracker.state.checkingOut.lowgps.modal.text",
        "sj.tracker.state.checkingOut.lowgps.text"
    ),
    /**
     * This is a separate type from SjNotificationType.TRACKING_IDLE, even though the names match.
     */
    TRACKING_IDLE(
        "sj.tracker.state.trackingIdle.locationService.notAvailable.modal.title",
        "sj.tracker.state.trackingIdle.locationService.notAvailable.title",
        "sj.tracker.state.trackingIdle.locationService.notAvailable.modal.text",
        "sj.tracker.state.trackingIdle.locationService.notAvailable.text"
    )

}

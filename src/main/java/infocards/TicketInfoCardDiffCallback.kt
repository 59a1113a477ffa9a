/*
 * Tells the list adapter which ticket cards are the same item and, for changed ones, which parts
 * changed. Items match by id and contents compare by model equality. getChangePayload turns the
 * differing fields into a set of ChangeField values, which the adapter's partial bind reads so
 * that only those parts are rebound.
 */
package infocards

import androidx.recyclerview.widget.DiffUtil
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

class TicketInfoCardDiffCallback: DiffUtil.ItemCallback<TicketInfoCardDisplayModel>() {

    /**
     * A part of a [TicketInfoCardDisplayModel] that can be rebound on its own when it changes.
     */
    enum class ChangeField {
        TIME,
        ACQUISITION,
        CONNECTION,
        VALIDITY,
        ROUTE,
        ORDER_STATE,
        TIMETABLE_WARNING,
        MULTIPLIER_INFO,
        VALIDATED_WITH_DEVICE,
        REDUCED_SCOPE
    }


    /**
     * Compares ten fields with equals and adds one ChangeField per differing field, so fields
     * outside this list never appear in a payload. For example, if only route and state differ,
     * the result is {ROUTE, ORDER_STATE}.
     */
    private fun collectChanges(oldItem: TicketInfoCardDisplayModel, newItem: TicketInfoCardDisplayModel): Set<ChangeField>{
        val changes = mutableSetOf<ChangeField>()
        if (oldItem.systemTime != newItem.systemTime) {
            changes.add(ChangeField.TIME)
        }

        if (oldItem.acquisitionInfo != newItem.acquisitionInfo) {
            changes.add(ChangeField.ACQUISITION)
        }

        if (oldItem.connection != newItem.connection) {
            changes.add(ChangeField.CONNECTION)
        }

        if (oldItem.validityInfo != newItem.validityInfo) {
            changes.add(ChangeField.VALIDITY)
        }

        if (oldItem.route != newItem.route) {
            changes.add(ChangeField.ROUTE)
        }

        if (oldItem.state != newItem.state) {
            changes.add(ChangeField.ORDER_STATE)
        }

        if (oldItem.timetableWarning != newItem.timetableWarning) {
            changes.add(ChangeField.TIMETABLE_WARNING)
        }

        if (oldItem.multiplierInfo != newItem.multiplierInfo) {
            changes.add(ChangeField.MULTIPLIER_INFO)
        }

        if (oldItem.validatedWithDevice != newItem.validatedWithDevice) {
            changes.add(ChangeField.VALIDATED_WITH_DEVICE)
        }

        if (oldItem.reducedScope != newItem.reducedScope) {
            changes.add(ChangeField.REDUCED_SCOPE)
        }

        return changes
    }

    /**
     * Same id means DiffUtil treats the card as updated in place rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: TicketInfoCardDisplayModel, newItem: TicketInfoCardDisplayModel): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TicketInfoCardDisplayModel, newItem: TicketInfoCardDisplayModel): Boolean {
        // Relies on the model's equals. A false result makes DiffUtil ask getChangePayload.
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: TicketInfoCardDisplayModel, newItem: TicketInfoCardDisplayModel): Any? {
        val changes = collectChanges(oldItem, newItem)
        // An empty set means only untracked fields differ. The base payload is then null, which
        // reaches the adapter as an empty payload list and triggers a full rebind.
        return if (changes.isEmpty()) {
            super.getChangePayload(oldItem, newItem)
        } else {
            changes
        }
    }
}

/*
 * Supplies a single header row for a ticket list. Its title and description labels depend on
 * whether the list shows past or current journeys. The init block submits a one-item list, so the
 * adapter starts with exactly one row.
 */
package at.talrerix.ts.features.myTickets.myTicket

import adapters.SimpleListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.talrerix.ts.R
import app.binding.TicketHeaderBinding
import labels.Labels

class JourneyHeaderAdapter(private val isPastJourney: Boolean, private val labels: Labels) :
    SimpleListAdapter<String>(
        DIFF_CALLBACK
    ) {

    companion object {
        /**
         * Items are plain strings, so both identity and contents are compared by string equality.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem == newItem
        }
    }

    init {
        // A single placeholder item so the header is shown once
        submitList(listOf("1"))
    }

    override fun getLayoutId(itemType: Int): Int {
        return R.layout.item_ticket_header
    }

    /**
     * The position is ignored, so every bound row gets the same header text from labels.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = TicketHeaderBinding.bind(holder.itemView)
        if (isPastJourney) {
            binding.title.text = labels["tickets.archive.header.title"]
            binding.description.text = labels["tickets.archive.header.description"]
        } else {
            binding.title.text = labels["tickets.current.header.title"]
            binding.description.text = labels["tickets.current.header.description"]
        }
    }
}

/*
 * Shows a fixed list of journeys in a RecyclerView, with one of two card layouts per journey.
 * getItemViewType maps a journey's state to 0 for the scored card or 1 for the simple card, and
 * onCreateViewHolder inflates the matching layout. bind2 repeats the same state split, so each
 * generated binding is applied to the view it was inflated for. The formatting helpers build
 * label-plus-value SpannableStrings and return null when the source value is missing, which leaves
 * the TextView empty.
 */
package at.talrerix.ts.features.smartJourney.archive

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.talrerix.ts.R
import at.talrerix.ts.data.models.smartJourney.SjJourney
import at.talrerix.ts.data.models.smartJourney.SjState
import at.talrerix.ts.views.custom.TripType
import binding.ScoredJourneyCardBinding
import binding.SimpleJourneyCardBinding
import app.core.getAppLocale
import app.datetime.DateTimeHelper
import app.datetime.DateTimePattern
import labels.Labels

class SjArchiveAdapter(
    private val list: List<SjJourney>,
    private val labels: Labels,
) : RecyclerView.Adapter<SjArchiveAdapter.JourneyViewHolder>() {
    companion object {
        const val pageSize: Int = 8
    }

    override fun onBindViewHolder(holder: JourneyViewHolder, position: Int) {
        // The holder picks its binding from the item's state again, so this split has to stay in
        // step with getItemViewType.
        holder.bind2(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JourneyViewHolder {
        // The type ids come only from getItemViewType, and any other value throws.
        val layoutId = when (viewType) {
            0 -> R.layout.scored_card
            1 -> R.layout.simple_card
            else -> throw IllegalArgumentException("Invalid type")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return JourneyViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    /**
     * CALCULATED, BILLED and SCORED share the scored layout. FAILED and every other state fall to
     * 1.
     */
    override fun getItemViewType(position: Int): Int =
        when (list[position].state) {
            SjState.CALCULATED, SjState.BILLED, SjState.SCORED -> 0
            else -> 1
        }

    inner class JourneyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind2(item: SjJourney) {
            when (item.state) {
                SjState.CALCULATED, SjState.BILLED, SjState.SCORED -> bindScoredCard(item)
                // FAILED and every other state bind the simple card.
                SjState.FAILED -> bindSimpleCard(item)
                else -> bindSimpleCard(item)
            }
        }

        private fun bindSimpleCard(item: SjJourney) {
            // Binding to itemView works because type 1 inflated simple_card for this holder.
            val binding = SimpleJourneyCardBinding.bind(itemView)

            binding.dateRangeText.text = formatDateRange(item)

            binding.startTimeText.text = formatTime(item, isStart = true)

            binding.endTimeText.text = formatTime(item, isStart = false)
        }

        private fun bindScoredCard(item: SjJourney) {
            val binding = ScoredJourneyCardBinding.bind(itemView)

            val origin = item.origin
            val destination = item.destination
            // The route view is updated only when both origin and destination are known.
            if (origin != null && destination != null) {
                binding.routeView.setRoute(origin, destination)
                    .setTripType(TripType.ONE_WAY)
                    .updateText()
            }

            // The badge is what separates SCORED from CALCULATED and BILLED, which share this
            // layout. It is set in both directions because holders are reused across positions.
            binding.scoredBadge.visibility =
                if (item.state == SjState.SCORED) View.VISIBLE
                else View.GONE

            binding.dateRangeText.text = formatDateRange(item)

            binding.priceText.text = formatPrice(item)

            binding.startTimeText.text = formatTime(item, isStart = true)

            binding.originText.text = item.origin

            binding.endTimeText.text = formatTime(item, isStart = false)

            binding.destinationText.text = item.destination
        }

        /**
         * Returns null if either timestamp is missing. The end date is appended only when the
         * formatted dates differ, so a journey within one day shows a single date. For example,
         * with a 4-character label the text reads "label A - B", and bold starts at index 4,
         * covering the space and the dates.
         */
        private fun formatDateRange(item: SjJourney): SpannableString? {
            item.start ?: return null
            item.end ?: return null

            val start = DateTimeHelper.parseDateTime(item.start)
            val end = DateTimeHelper.parseDateTime(item.end)

            val startDate = start?.format(DateTimePattern.d_MMM_uuuu.formatter)
            val endDate = end?.format(DateTimePattern.d_MMM_uuuu.formatter)

            val label = labels["sj.archive.infocards.detail.date"]
            var text = "$label $startDate"

            if (startDate != endDate) {
                text += " - $endDate"
            }

            val spanText = SpannableString(text)
            spanText.setSpan(
                StyleSpan(Typeface.BOLD), label.length, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spanText
        }

        private fun formatPrice(item: SjJourney): SpannableString? {
            val amount = item.price?.amount ?: return null
            // Prefixes a euro sign and rounds to two decimals with the app locale's separator. For
            // example, 3.5 gives "€ 3.50" in English and "€ 3,50" in German.
            val value = String.format(getAppLocale(), "\u20ac %.2f", amount)

            val label = labels["sj.archive.ticket.header.price"]
            val text = "$label $value"

            val spanText = SpannableString(text)
            // As in formatDateRange, the bold span starts at label.length, so only the value is
            // bold.
            spanText.setSpan(
                StyleSpan(Typeface.BOLD), label.length, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spanText
        }

        private fun formatTime(item: SjJourney, isStart: Boolean): SpannableString? {
            // isStart selects which timestamp is used, and a missing one yields null.
            val time = (if (isStart) item.start else item.end) ?: return null

            val dateTime = DateTimeHelper.parseDateTime(time)
            val value = dateTime?.format(DateTimePattern.HH_mm.formatter)

            val label = if (isStart) labels["sj.archive.infocards.detail.start"]
            else labels["sj.archive.infocards.detail.end"]

            val text = "$label $value"
            val spanText = SpannableString(text)
            // Unlike the other two helpers, this one bolds the label from index 0, and the time
            // stays regular.
            spanText.setSpan(
                StyleSpan(Typeface.BOLD), 0, label.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spanText
        }
    }
}

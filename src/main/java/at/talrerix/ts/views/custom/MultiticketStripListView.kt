/*
 * Fills a vertical list with one strip per ride of a multi-ride ticket: used rides first, then
 * active ones, then one strip per unused ride. Titles are numbered from 1 across all three groups.
 * Every populate call clears and rebuilds the list. Used and active strips report their zero-based
 * position through onItemClick only when the ticket was acquired on this device. Unused strips
 * call onPunchClick only when it was also punchable.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierInfo
import at.talrerix.ts.data.models.apiModels.infocard.MultiplierTicketInfo
import app.datetime.DateTimePattern
import javax.inject.Inject
import labels.Labels

class MultiticketStripListView(context: Context, attrs: AttributeSet?) :
    MultiticketStripListViewBase(context, attrs) {
    interface StripListener {
        fun onItemClick(index: Int)
        fun onPunchClick()
    }

    @Inject
    lateinit var labels: Labels

    /**
     * Read when a strip is tapped, not when it is bound, so it can be set after populate.
     */
    var listener: StripListener? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Produces "date[ - end date] | start time - end time". Only dayOfYear is compared, so
     * matching days in different years omit the end date. If one value is null, the days differ
     * and only the present date is added. If both are null, the result is " |  - ".
     */
    private fun formatValidity(displayableValidity: MultiplierTicketInfo): String {
        val str = StringBuilder()

        displayableValidity.punchedAt?.let {
            str.append(DateTimePattern.d_MMM_uuuu.formatter.format(it))
        }

        val pu = displayableValidity.punchedAt?.dayOfYear
        val vu = displayableValidity.validTo?.dayOfYear
        if (pu != vu) {
            str.append(" - ")
            displayableValidity.validTo?.let {
                str.append(DateTimePattern.d_MMM_uuuu.formatter.format(it))
            }
        }

        str.append(" | ")
        displayableValidity.punchedAt?.let {
            str.append(DateTimePattern.HH_mm.formatter.format(it))
        }
        str.append(" - ")
        displayableValidity.validTo?.let {
            str.append(DateTimePattern.HH_mm.formatter.format(it))
        }

        return str.toString()
    }

    fun populate(
        multiplierInfo: MultiplierInfo?,
        acquiredOnThisDevice: Boolean,
        canBePunched: Boolean,
        expired: Boolean
    ) {
        removeAllViews()

        // Null leaves the list empty, because the views were already removed.
        if (multiplierInfo == null) return

        // add strips
        var cnt = 0
        multiplierInfo.usedTickets?.forEachIndexed { index, displayableValidity ->
            val strip = TicketStripView(context)
            // Numbering uses pre-increment, so the first strip is 1. Only the first strip of each
            // group gets the indicator.
            strip.bind(
                title = strip.labels.getText("multiticket.stripScreen.list.listItem", ++cnt),
                type = TicketStripView.TicketStatus.USED,
                showIndicator = index == 0,
                showChevron = acquiredOnThisDevice,
                subtitle = formatValidity(displayableValidity)
            )
            if (acquiredOnThisDevice) {
                // Copies the position into a val. The lambda would otherwise read cnt at tap time,
                // after it reached the total. For example, with 2 used rides and 1 active, the
                // active strip reports 2.
                val idx = cnt - 1
                strip.setOnClickListener {
                    listener?.onItemClick(idx)
                }
            }
            addView(strip)
        }

        multiplierInfo.activeTickets?.forEachIndexed { index, displayableValidity ->
            val strip = TicketStripView(context)
            strip.bind(
                title = strip.labels.getText("multiticket.stripScreen.list.listItem", ++cnt),
                type = TicketStripView.TicketStatus.ACTIVE,
                showIndicator = index == 0,
                showChevron = acquiredOnThisDevice,
                subtitle = formatValidity(displayableValidity)
            )
            if (acquiredOnThisDevice) {
                val idx = cnt - 1
                strip.setOnClickListener {
                    listener?.onItemClick(idx)
                }
            }
            addView(strip)
        }

        // When expired, unused strips show EXPIRED status with the whole-ticket-expired subtitle;
        // otherwise they show UNUSED with no subtitle.
        repeat(multiplierInfo.unusedCount) { index ->
            val strip = TicketStripView(context)
            strip.bind(
                title = strip.labels.getText("multiticket.stripScreen.list.listItem", ++cnt),
                type = if (expired) TicketStripView.TicketStatus.EXPIRED else TicketStripView.TicketStatus.UNUSED,
                showIndicator = index == 0,
                false,
                subtitle = if (expired) strip.labels.getText("ticket.ticketstrip.state.wholeTicketExpired") else null
            )
            // Punching carries no index; the listener decides which ride to use.
            if (acquiredOnThisDevice && canBePunched) {
                strip.setOnClickListener {
                    listener?.onPunchClick()
                }
            }

            addView(strip)
        }
    }
}
